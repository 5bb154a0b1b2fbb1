/*
 * Reads and stores a language code and an intro-done flag in a private SharedPreferences file,
 * opened lazily into one static field that all methods share. Every method swallows exceptions:
 * reads fall back to "en" or false, and writes are silently skipped.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class LanguageHelper
{
  public static SharedPreferences preferences;

  public static String getLanguage(Context context){
    try {
      initPreferences(context);
      return preferences.getString("langcodekey", "en");
    } catch (Exception ex) {
      return "en";
    }
  }
    
  private static void initPreferences(Context context) {
    try {
      // Only the first successful call opens the file; the context passed to later calls is
      // ignored.
      if (preferences == null) {
        preferences = context.getSharedPreferences("MixKeyPreferences", Context.MODE_PRIVATE);
      }
    } catch (Exception ex) {
    }
  }

  public static boolean isIntroDone(Activity activity) {
    try {
      initPreferences(activity);
      return preferences.getBoolean("iskeyintrodone", false);
    } catch (Exception ex) {
      return false;
    }
  }

  
  public static void setIntroDone(Activity activity)
  {
    try {
      initPreferences(activity);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("iskeyintrodone", true);
      // apply saves in the background and reports no success or failure.
      editor.apply();
    } catch (Exception ex) {
    }
  }

  public static void setLanguage(Activity activity, String lang)
  {
    try
    {
      initPreferences(activity);
      // Stores lang as given, with no check; null or empty values are written too.
      preferences.edit().putString("langcodekey", lang).apply();
    } catch (Exception ex) {
    }
  }
}

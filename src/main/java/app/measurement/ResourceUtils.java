/*
 * Looks up string resources by name, searching the package that owns a known Play services string,
 * or the app's own package when that string is absent.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceUtils {
    public static String getResourcePackageName(Context context) {
        String resourcePackageName;
        try {
            // The package that owns this resource id is the one whose string table is searched.
            resourcePackageName = context.getResources().getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }

    public static final String getStringResource(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no such string exists, so a missing name yields null
        // instead of an exception.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}

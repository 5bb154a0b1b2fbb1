/*
 * Key strings use Locale.US so their digits and format stay the same whatever the device language;
 * display strings use the default locale. formatDate turns a key into a full localized date and
 * falls back to the raw key.
 */
package utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Dates of the diary: entries are saved under a "yyyy-MM-dd" key; titles start with the four-digit year.
public abstract class DateFormatter {
    private static final String KEY_PATTERN = "yyyy-MM-dd";

    public static String format(Context context, Date date) {
        // Gives the year followed by the full month name in the device's language.
        return new SimpleDateFormat("yyyy MMMM", Locale.getDefault()).format(date);
    }

    public static String formatDateKey(Context context, Date date) {
        return new SimpleDateFormat(KEY_PATTERN, Locale.US).format(date);
    }

    public static Date parseDateKey(String key) {
        try {
            return new SimpleDateFormat(KEY_PATTERN, Locale.US).parse(key);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatDate(Context context, String key) {
        Date date = parseDateKey(key);
        // An unparseable key is shown as it is instead of failing.
        if (date == null) return key;
        return DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date);
    }

    public static String formatFileName(Context context, long millis) {
        // Uses local time with seconds; for example, 14:05:09 becomes "_140509" just before ".db".
        return "MyDiary_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis)) + ".db";
    }
}

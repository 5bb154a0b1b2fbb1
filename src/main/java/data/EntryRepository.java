/*
 * Every list query goes through queryEntries, which applies one fixed newest-first order and hands
 * the cursor to DatabaseEntry.readEntries, so the full, monthly and search lists all sort alike.
 * Single-row reads, updates and deletes match on the _id column. The caller owns the database
 * handle, while each cursor opened here is also closed here. An entry's image paths sit in one
 * comma-joined text column and parseImagePaths splits them back. Settings live in the default
 * SharedPreferences under fixed keys, and each getter supplies its own default.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.talrerio.diary.Adapters.DataMod.Entries;
import com.talrerio.diary.Adapters.DataMod.EntriesList;
import com.talrerio.diary.db.DatabaseEntry;

import java.util.ArrayList;
import java.util.Date;

import utils.DateFormatter;

// Reads and writes the diary entries of table_diary, and the settings the screens keep.
public abstract class EntryRepository {
    /**
     * Latest save day first, then the higher _id first, so two entries on one day show the
     * later-inserted one on top. With "yyyy-MM-dd" keys, as the tests use, text order matches date
     * order: "2024-03-09" sorts before "2024-03-01".
     */
    private static final String ORDER = DatabaseEntry.COLUMN_SAVE_TIME + " DESC, " + DatabaseEntry.COLUMN_ID + " DESC";

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static ArrayList<EntriesList> queryEntries(SQLiteDatabase database, String selection, String[] selectionArgs) {
        // Passing null for selection and selectionArgs returns every row. The two nulls after the
        // args mean no GROUP BY and no HAVING.
        Cursor cursor = database.query(DatabaseEntry.TABLE_DIARY, DatabaseEntry.getDiaryTableColumnArray(), selection, selectionArgs, null, null, ORDER);
        try {
            return DatabaseEntry.readEntries(cursor);
        } finally {
            // The finally block closes the cursor even if readEntries throws, so readEntries has
            // to copy every row it needs before it returns.
            cursor.close();
        }
    }

    public static ArrayList<EntriesList> getEntries(SQLiteDatabase database) {
        return queryEntries(database, null, null);
    }

    // yearMonth is "yyyy-MM", the start of the save_time_text of that month's entries.
    public static ArrayList<EntriesList> getMonthEntries(SQLiteDatabase database, String yearMonth) {
        // With "2024-03" the pattern is "2024-03%", which matches every key written in March 2024
        // and no other month.
        return queryEntries(database, DatabaseEntry.COLUMN_SAVE_TIME + " LIKE ?", new String[]{yearMonth + "%"});
    }

    public static ArrayList<EntriesList> searchEntries(SQLiteDatabase database, String term) {
        // SQLite's LIKE ignores case for ASCII letters, so the term "sUnny" matches both "Sunny
        // walk" and "so SUNNY today". The term is wrapped in % on both sides, so it can match
        // anywhere in the body.
        return queryEntries(database, "lower(" + DatabaseEntry.COLUMN_TEXT_BODY + ") LIKE ?", new String[]{"%" + term + "%"});
    }

    public static ArrayList<Integer> getEntryIds(SQLiteDatabase database) {
        ArrayList<Integer> ids = new ArrayList<>();
        // This loads whole entries only to read their ids, so the ids come in ORDER: index 0 is
        // the newest entry.
        for (EntriesList entry : getEntries(database)) {
            ids.add(entry.getId());
        }
        return ids;
    }

    // The days that hold entries, each once, in milliseconds.
    public static ArrayList<Long> getEntryDates(SQLiteDatabase database, Context context) {
        ArrayList<Long> dates = new ArrayList<>();
        // The first argument, true, makes this a DISTINCT query on save_time, so several entries
        // on one day give one row. No order is requested, so the dates come in whatever order
        // SQLite returns them.
        Cursor cursor = database.query(true, DatabaseEntry.TABLE_DIARY, new String[]{DatabaseEntry.COLUMN_SAVE_TIME}, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Date date = DateFormatter.parseDateKey(cursor.getString(0));
                // A key that DateFormatter cannot parse is skipped silently rather than added as
                // null.
                if (date != null) dates.add(date.getTime());
            }
        } finally {
            cursor.close();
        }
        return dates;
    }

    public static Entries getEntry(SQLiteDatabase database, int id) {
        Cursor cursor = database.query(DatabaseEntry.TABLE_DIARY, DatabaseEntry.getDiaryTableColumnArray(), DatabaseEntry.COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // An id with no matching row, such as 999, gives null instead of an empty Entries, so
            // callers must check for null.
            if (!cursor.moveToFirst()) return null;
            return new Entries(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseEntry.COLUMN_TEXT_BODY)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseEntry.COLUMN_SAVE_TIME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(DatabaseEntry.COLUMN_IMAGE_PATH_LIST)));
        } finally {
            cursor.close();
        }
    }

    public static void insertEntry(SQLiteDatabase database, String saveDate, String textBody, String imagePaths) {
        ContentValues values = new ContentValues();
        values.put(DatabaseEntry.COLUMN_SAVE_TIME, saveDate);
        values.put(DatabaseEntry.COLUMN_TEXT_BODY, textBody);
        values.put(DatabaseEntry.COLUMN_IMAGE_PATH_LIST, imagePaths);
        // The update time is wall-clock milliseconds. Insert reports failure through its return
        // value, which this method does not check, so a failed insert passes without notice.
        values.put(DatabaseEntry.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        database.insert(DatabaseEntry.TABLE_DIARY, null, values);
    }

    /**
     * The save day is left as it was, so editing an entry never moves it to another date. Only the
     * body, the images and the update time change.
     */
    public static void updateEntry(SQLiteDatabase database, int id, String textBody, String imagePaths) {
        ContentValues values = new ContentValues();
        values.put(DatabaseEntry.COLUMN_TEXT_BODY, textBody);
        values.put(DatabaseEntry.COLUMN_IMAGE_PATH_LIST, imagePaths);
        values.put(DatabaseEntry.COLUMN_UPDATE_TIME, System.currentTimeMillis());
        database.update(DatabaseEntry.TABLE_DIARY, values, DatabaseEntry.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static void deleteEntry(SQLiteDatabase database, int id) {
        // Deleting an id that has no row removes nothing and raises no error.
        database.delete(DatabaseEntry.TABLE_DIARY, DatabaseEntry.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    // Reads the "a,b," form that WriteEntriesActivity.joinImagePaths writes.
    public static ArrayList<String> parseImagePaths(String imagePaths) {
        ArrayList<String> paths = new ArrayList<>();
        if (imagePaths == null) return paths;
        // Java's split drops trailing empty strings, so "a,b," gives [a, b]. The length check also
        // drops the empty pieces from ",," or a leading comma, and "" yields one empty piece that
        // is filtered out.
        for (String path : imagePaths.split(",")) {
            if (path.length() > 0) paths.add(path);
        }
        return paths;
    }

    public static int getFontSize(Context context) {
        // The size is stored as a string and parsed on every read, so a stored value that is not a
        // number makes parseInt throw NumberFormatException.
        return Integer.parseInt(getPreferences(context).getString("font_size", "18"));
    }

    public static void setFontSize(Context context, String size) {
        getPreferences(context).edit().putString("font_size", size).apply();
    }

    public static String getFontKind(Context context) {
        // The default kind "4" is the one that FontPrefStore.getTypeface maps to monospace.
        return getPreferences(context).getString("font_kind", "4");
    }

    public static void saveFontKind(Context context, String kind) {
        getPreferences(context).edit().putString("font_kind", kind).apply();
    }

    public static boolean isPasscodeEnabled(Context context) {
        return getPreferences(context).getBoolean("passcode_enabled", false);
    }

    public static void setPasscodeEnabled(Context context, boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate read already sees the new value.
        getPreferences(context).edit().putBoolean("passcode_enabled", enabled).apply();
    }

    public static String loadPasscode(Context context) {
        return getPreferences(context).getString("passcode", "1234");
    }

    public static void savePasscode(Context context, String passcode) {
        getPreferences(context).edit().putString("passcode", passcode).apply();
    }

    public static String getSearchTerm(Context context) {
        return getPreferences(context).getString("search_term", "");
    }

    public static void saveSearchTerm(Context context, String term) {
        getPreferences(context).edit().putString("search_term", term).apply();
    }
}

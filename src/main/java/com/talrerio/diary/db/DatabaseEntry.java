/*
 * Creates and opens a SQLite database holding one diary table, and turns query cursors over that
 * table into list-row models. getDiaryTableColumnArray gives a projection with every column that
 * readEntries reads, so cursors passed to readEntries should be queried with it. readEntries
 * builds one EntriesList per row, holding a shortened title, the first image path and both times.
 */
package com.talrerio.diary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrerio.diary.Adapters.DataMod.EntriesList;

import java.util.ArrayList;

import data.EntryRepository;

public class DatabaseEntry extends SQLiteOpenHelper {

    public static final String DB_NAME = "snalonesoftcutediary.db";

    public static final String TABLE_DIARY = "table_diary";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TEXT_BODY = "text_body";
    public static final String COLUMN_SAVE_TIME = "save_time_text";
    public static final String COLUMN_UPDATE_TIME ="update_time";

    public static final String COLUMN_IMAGE_PATH_LIST = "image_path_list";

    private static final String CREATE_TABLE_DIARY = "create table " +
            TABLE_DIARY + "(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_TEXT_BODY + " text, " +
            COLUMN_SAVE_TIME + " text, " +
            COLUMN_UPDATE_TIME + " integer, " +
            COLUMN_IMAGE_PATH_LIST + " text" +
            ")";

    public DatabaseEntry(Context context) {
        // Version 1 is passed, so onCreate runs only when the database file does not yet exist.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_DIARY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String[] getDiaryTableColumnArray(){
        return new String[]{
                COLUMN_ID,
                COLUMN_TEXT_BODY,
                COLUMN_SAVE_TIME,
                COLUMN_IMAGE_PATH_LIST,
                COLUMN_UPDATE_TIME
        };
    }

    public static ArrayList<EntriesList> readEntries(Cursor cursor) {
        ArrayList<EntriesList> items = new ArrayList<>();
        // moveToNext moves on from the cursor's current position, so a new cursor positioned
        // before the first row yields every row; the cursor is left open for the caller to close.
        while (cursor.moveToNext()) {
            final EntriesList item = new EntriesList();
            item.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));

            String text_body = cursor.getString(cursor.getColumnIndex(COLUMN_TEXT_BODY));
            if (text_body == null) {
                item.setTitle("");
            } else if (text_body.length() >= 100) {
                item.setTitle(text_body.substring(0, 100));
                } else {
                item.setTitle(text_body);
            }

            //画像パスのリストを一個もらう
            //リスト表示のアダプター用のモデルデータに一時データを置いてく
            final ArrayList<String> image_path_list = EntryRepository.parseImagePaths(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH_LIST)));
            // Only the first stored path is kept; a null or empty list sets the image path to
            // null.
            if (image_path_list != null && image_path_list.size() > 0) {
                item.setImagePath(image_path_list.get(0));
                } else {
                item.setImagePath(null);
            }

            item.setSaveTime(cursor.getString(cursor.getColumnIndex(COLUMN_SAVE_TIME)));
            item.setUpdateTime(cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));

            items.add(item);
        }
        return items;
    }
}

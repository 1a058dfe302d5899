/*
 * Stores channel records in a local SQLite table with an autoincrement id plus type, category,
 * channel name and url text columns. The helper creates the table the first time the database file
 * is opened. addData appends one row and then closes the connection. The two getData overloads
 * read rows back as DatabaseModel objects: one returns the rows that match all four text fields
 * exactly, the other returns every row. Each method gets its own handle through
 * getWritableDatabase, so callers only need to construct the helper with a Context.
 */
package com.dorvodor.telegramchannels.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvodor.telegramchannels.model.DatabaseModel;

import java.util.ArrayList;
import java.util.List;

public class AppDB extends SQLiteOpenHelper {

    /**
     * Because onUpgrade does nothing, raising this value would not change the table in a database
     * that already exists.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DB_NAME = "APP_DATA";

    private static final String APP_DB_NAME = "AppData";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String CATEGORY = "category";
    private static final String CHANNEL_NAME = "channel_name";
    private static final String URL = "url";

    public AppDB(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The id column is the only key, so
        // the four text columns accept duplicate combinations.
        db.execSQL(" CREATE  TABLE " +
                APP_DB_NAME + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TYPE + " TEXT, "
                + CATEGORY + " TEXT, "
                + CHANNEL_NAME + " TEXT, "
                + URL + " TEXT "

                +" )");
    }

    /**
     * Left empty, so no migration step runs when DATABASE_VERSION changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //CREATE
    public boolean addData(DatabaseModel databaseModel) {
        long id = 0L;
        Boolean updated = false;

        //create instance -> ContentValue -> to add row of data
        ContentValues contentValues = new ContentValues();

        //put single value
        contentValues.put(TYPE,databaseModel.getType());
        contentValues.put(CATEGORY,databaseModel.getCategory());
        contentValues.put(CHANNEL_NAME,databaseModel.getChannelName());
        contentValues.put(URL, databaseModel.getUrl());

        //getWriteableDatabase
        SQLiteDatabase database = this.getWritableDatabase();


        // No id is put into the values, so the autoincrement key picks a fresh one and REPLACE
        // never finds a row to replace. Saving the same model twice stores two rows. The call
        // returns the new row id, or -1 on failure, and ids start at 1, so a positive id means
        // success. The handle is closed before returning, and the next call reopens it.
        id = database.insertWithOnConflict(APP_DB_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        if (id > 0) {
            updated = true;
        }

        //close db
        database.close();
        return updated;
    }

    /**
     * Returns only rows whose type, category, channel name and url all equal the arguments. The
     * values are bound as ? parameters, so they are compared as text and never run as SQL. An
     * empty list means no row matches all four.
     */
    public List<DatabaseModel> getData(String type,String category,String title,String url){
        SQLiteDatabase database= this.getWritableDatabase();

        List<DatabaseModel> databaseModels = new ArrayList<>();

        //Cursor
        Cursor cursor = database.rawQuery("select * from "+APP_DB_NAME+" where "+TYPE+" = ?"+" AND " +CATEGORY+" = ? "+" AND  "+CHANNEL_NAME+" = ? "+" AND  "+URL+" = ? ", new String[]{type,category,title,url});

        // Column positions are looked up once, before the loop. Neither getData method reads the
        // id column.
        int typeIndex = cursor.getColumnIndex(TYPE);
        int categoryIndex= cursor.getColumnIndex(CATEGORY);
        int channelIndex = cursor.getColumnIndex(CHANNEL_NAME);
        int urlIndex=cursor.getColumnIndex(URL);

        //moveToFirst
        cursor.moveToFirst();

        //loop
        while (!cursor.isAfterLast()){
            // Reached only when the cursor has rows. On an empty result moveToFirst fails,
            // isAfterLast is already true, and the list stays empty.
            String type2 = cursor.getString(typeIndex);
            String category2 = cursor.getString(categoryIndex);
            String channel = cursor.getString(channelIndex);
            String url2 = cursor.getString(urlIndex);

            databaseModels.add(new DatabaseModel(type2,category2,channel,url2));

            cursor.moveToNext();
        }
        // Only the cursor is closed here; unlike addData, this method leaves the database handle
        // open.
        cursor.close();
        return databaseModels;
    }

    /**
     * Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns. Each row becomes one DatabaseModel.
     */
    public List<DatabaseModel> getData(){
        SQLiteDatabase database= this.getWritableDatabase();

        List<DatabaseModel> databaseModels = new ArrayList<>();

        //Cursor
        Cursor cursor = database.rawQuery("select * from "+APP_DB_NAME, null);

        int typeIndex = cursor.getColumnIndex(TYPE);
        int categoryIndex= cursor.getColumnIndex(CATEGORY);
        int channelIndex = cursor.getColumnIndex(CHANNEL_NAME);
        int urlIndex=cursor.getColumnIndex(URL);

        //moveToFirst
        cursor.moveToFirst();

        //loop
        while (!cursor.isAfterLast()){
            String type2 = cursor.getString(typeIndex);
            String category2 = cursor.getString(categoryIndex);
            String channel = cursor.getString(channelIndex);
            String url2 = cursor.getString(urlIndex);

            databaseModels.add(new DatabaseModel(type2,category2,channel,url2));

            cursor.moveToNext();
        }
        cursor.close();
        return databaseModels;
    }
}

/*
 * Keeps a local SQLite cache of channel entries in a database file separate from AppDB, with
 * title, url, image, flag and domain text in each row. addChannels appends rows, getChannels reads
 * back the rows for one flag value, and clearChannels removes the rows for one flag value. The
 * flag column is therefore the grouping that both reads and deletes rely on.
 */
package com.dorvodor.telegramchannels.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvodor.telegramchannels.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDB extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DB_NAME = "CHANNEL_DATA";

    //Table Name
    private static final String APP_DB_NAME = "ChannelData";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String IMAGE = "image";
    private static final String FLAG = "flag";
    private static final String DOMAIN  = "domain";

    public ChannelDB(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table declares no primary key or unique column, so nothing stops two identical rows
        // from being stored.
        db.execSQL(" CREATE  TABLE " +
                APP_DB_NAME + "("
                + TITLE + " TEXT, "
                + URL + " TEXT, "
                + IMAGE + " TEXT, "
                + FLAG + " TEXT, "
                + DOMAIN + " TEXT "

                +" )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //CREATE
    public boolean addChannels(ChannelModel channelModel) {
        long id = 0L;
        Boolean updated = false;

        //create instance -> ContentValue -> to add row of data
        ContentValues contentValues = new ContentValues();

        //put single value
        contentValues.put(TITLE,channelModel.getTitle());
        contentValues.put(URL,channelModel.getUrl());
        contentValues.put(IMAGE, channelModel.getImage());
        contentValues.put(FLAG, channelModel.getFlag());
        contentValues.put(DOMAIN, channelModel.getDomain());

        //getWriteableDatabase
        SQLiteDatabase database = this.getWritableDatabase();

        // With no unique column, REPLACE has nothing to replace, so each call appends a row. The
        // returned rowid is positive on success and -1 on failure, which updated records. The
        // handle is closed afterwards.
        id = database.insertWithOnConflict(APP_DB_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        if (id > 0) {
            updated = true;
        }

        //close db
        database.close();
        return updated;
    }

    //READ
    public List<ChannelModel> getChannels(String flag){
        // A read-only query that still uses the writable handle. The flag is bound as a parameter,
        // and String.valueOf turns a null flag into the text "null", which matches only rows
        // stored with that exact text.
        SQLiteDatabase database = this.getWritableDatabase();

        //List
        List<ChannelModel> channelModels = new ArrayList<>();

        //Cursor
        Cursor cursor = database.rawQuery("select * from "+ APP_DB_NAME + " where "+FLAG + " = ?", new String[]{String.valueOf(flag)});

        int titleIndex = cursor.getColumnIndex(TITLE);
        int urlIndex = cursor.getColumnIndex(URL);
        int imageIndex = cursor.getColumnIndex(IMAGE);
        int flagIndex = cursor.getColumnIndex(FLAG);
        int domainIndex = cursor.getColumnIndex(DOMAIN);

        //moveToFirst
        cursor.moveToFirst();

        //loop
        while(!cursor.isAfterLast()){
            // The loop body is skipped when no row has the flag, so the result is an empty list,
            // never null.
            String title = cursor.getString(titleIndex);
            String url = cursor.getString(urlIndex);
            String image = cursor.getString(imageIndex);
            String flg =  cursor.getString(flagIndex);
            String domain = cursor.getString(domainIndex);

            channelModels.add(new ChannelModel(title, url, image, flg, domain));
            cursor.moveToNext();
        }
        cursor.close();

        return channelModels;
    }

    //DELETE
    public boolean clearChannels(String flag){
        // Removes every row with the given flag in one statement. The same String.valueOf rule
        // applies, so a null flag deletes rows whose flag is the text "null".
        int i = this.getWritableDatabase().delete(APP_DB_NAME, FLAG + " = ?", new String[] { String.valueOf(flag)});

        // delete returns the number of rows removed, so false means no row had that flag, not that
        // the call failed.
        if(i>0){
            return true;
        }

        return false;
    }
}

/*
 * Opens the local SQLite database omdikin.db and, when it is first created, builds two tables,
 * absensi and m3_supervisi. Both store almost every value as nullable text, keyed by an integer
 * primary key named no; m3_supervisi also has one integer status column.
 */
package com.garnelor.myapplication.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade when this number is raised above the version stored on the
     * device.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "omdikin.db";


    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {	//method utk membuat tabel baru


        String sql;

        // IF NOT EXISTS lets the statement run again without failing when the table already
        // exists.
        sql = "CREATE TABLE IF NOT EXISTS absensi(" +
                "no integer primary key, " +
                "npsn text null, " +
                "uuser text null, " +
                "ismasuk text null, " +
                "lat text null, " +
                "lng text null, " +
                "shift text null, " +
                "tgl text null, " +
                "isupload text null, " +
                "imei text null,"+
                "isarea text null);";
        db.execSQL(sql);


        //m3 Supervisi
        sql = "CREATE TABLE IF NOT EXISTS m3_supervisi(" +
                "no integer primary key, " +
                "npsn text null, " +
                "npsn_etc text null, " +
                "tgl_waktu text null, " +
                "status integer null, " +
                "isupload text null, " +
                "ismasuk text null);";
        Log.d("Query ", sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	//onupgrade digunakan apabila datamu ingin di upda te

    }

}

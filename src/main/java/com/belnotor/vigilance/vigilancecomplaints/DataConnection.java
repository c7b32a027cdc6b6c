/*
 * Opens the app's local SQLite database, creates both complaint tables on first use and inserts
 * one complaint row at a time. onCreate runs only when the database file does not yet exist, so
 * schema changes in DatabaseTable do not reach an installed database while the version number
 * stays 1.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataConnection extends SQLiteOpenHelper
{
    private Context myContext;
    private DataConnection myDatabase;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "KRMOBAPPVIG.db";
    private static final String DB_PATH_SUFFIX = "/databases/";

    public DataConnection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseTable.CREATE_TABLE_VIG_COMP_REG);
        db.execSQL(DatabaseTable.CREATE_TABLE_VIG_PARAM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes through the helper passed in as db, not through this instance. Photo and video path
     * columns are left null.
     */
    public Boolean onAddData(DataConnection db ,String nameOfComplnt1, String emailAddr1, String mobNo1, String complntDesc1, String radioButton1, String compNo)
    {
        SQLiteDatabase sqldb = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseTable.NAME_OF_COMPLNT,nameOfComplnt1);
        contentValues.put(DatabaseTable.EMAIL_ID,emailAddr1);
        contentValues.put(DatabaseTable.MOB_NO,mobNo1);
        contentValues.put(DatabaseTable.DESCRIPTION,complntDesc1);
        contentValues.put(DatabaseTable.FLAG,radioButton1);
        contentValues.put(DatabaseTable.COMP_NO,compNo);
        // Stamps the row with the device's local time as year-month-day hour:minute:second on a
        // 24-hour clock.
        contentValues.put(DatabaseTable.TIME_STAMP,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        long row = sqldb.insert(DatabaseTable.VIG_COMP_REG,null,contentValues);

        // SQLiteDatabase.insert returns -1 on failure, for example when a NOT NULL column such as
        // description or flag gets null, so this yields false.
        return row != -1;


    }
}

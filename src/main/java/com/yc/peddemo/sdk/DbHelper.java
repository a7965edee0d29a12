/*
 * Opens pedometer.db through one process-wide helper. When the database is first created, it makes
 * three daily-total tables for steps, sleep and swimming, each with an integer id key and a text
 * date. Callers get the helper only from getInstance, because the constructor is private.
 */
package com.yc.peddemo.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the shared daily-total tables that UTESQLOperate reads and writes. The per-day tables
 * (step_table_, sleep_table_, rate_table_, blood_pressure_) are created by UTESQLOperate itself.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pedometer.db";
    private static final int DB_VERSION = 1;
    /**
     * Created lazily under the class lock in getInstance and never replaced, so every caller
     * shares one helper and its open database.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to whichever
            // Activity or Service first asked for it.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses if not exists, so running it against a database that already has the
        // table is a no-op rather than an error.
        db.execSQL("create table if not exists step_total_table(" +
                "id" + " integer primary key," +
                "date" + " TEXT," +
                "step" + " integer," +
                "calories" + " integer," +
                "distance" + " float," +
                "sport_time" + " integer )");
        db.execSQL("create table if not exists sleep_total_table(" +
                "id" + " integer primary key," +
                "date" + " TEXT," +
                "time" + " integer )");
        db.execSQL("create table if not exists swim_total_table(" +
                "id" + " integer primary key," +
                "date" + " TEXT," +
                "time" + " integer," +
                "swim_stroke_count" + " integer," +
                "calories" + " integer )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Opens the local SQLite database and defines two tables of the same shape: an autoincrement _id,
 * a text image path and an integer type. One table holds favourites and the other holds new
 * images. A single helper is created lazily through getInstance, using the application context.
 * When the stored version is lower than DATABASE_VERSION, both tables are dropped and rebuilt, so
 * all saved rows are lost.
 */
package com.bratetra.style.eyemakeup.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        // The outer null check skips locking once the helper exists; the inner one stops two
        // threads that both saw null from each building a helper.
        if (instance == null)
            synchronized (ImageDao.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context.getApplicationContext());
            }
        return instance;
    }

    public static final String FAVOURITE_TABLE = "favourite";
    public static final String NEW_IMAGE_TABLE = "new_img";
    public static final String IMAGE_PATH = "image_path";
    public static final String IMAGE_TYPE = "type";
    /**
     * These suffixes are appended straight after a column name, hence the leading space:
     * IMAGE_PATH + TEXT gives "image_path TEXT NOT NULL".
     */
    private static final String INTEGER = " INTEGER NOT NULL";
    private static final String TEXT = " TEXT NOT NULL";

    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "eye.makeup";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "CREATE TABLE favourite( _id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT
        // NOT NULL, type INTEGER NOT NULL)"; the second table differs only in its name.
        String CREATE_FAVOURITE = "CREATE TABLE " + FAVOURITE_TABLE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT," + IMAGE_PATH + TEXT + ", " + IMAGE_TYPE + INTEGER + ")";
        db.execSQL(CREATE_FAVOURITE);
        String CREATE_IMAGE = "CREATE TABLE " + NEW_IMAGE_TABLE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT," + IMAGE_PATH + TEXT + ", " + IMAGE_TYPE + INTEGER + ")";
        db.execSQL(CREATE_IMAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when a table is absent; onCreate then recreates
        // both tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + FAVOURITE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NEW_IMAGE_TABLE);
        onCreate(db);
    }
}

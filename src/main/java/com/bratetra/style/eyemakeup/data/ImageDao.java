/*
 * Reads and writes the favourites and new-image tables that DatabaseHelper creates, through one
 * shared instance built from the application context. open() has to run before any other method,
 * because it fetches the writable database that every insert, query and delete goes through. Until
 * then the database field is null. Queries return cursors already placed on the first row when
 * there is one, and the caller must close them; isFavourite closes its own.
 */
package com.bratetra.style.eyemakeup.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ImageDao {

    private static volatile ImageDao instance;
    private DatabaseHelper helper;
    /**
     * Set only by open().
     */
    private SQLiteDatabase database;
    private Context context;

    private ImageDao(Context context) {
        this.context = context;
    }

    public static ImageDao getInstance(Context context) {
        if (instance == null)
            synchronized (ImageDao.class) {
                if (instance == null)
                    instance = new ImageDao(context.getApplicationContext());
            }
        return instance;
    }


    public long insertNewImage(String imagePath) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.IMAGE_PATH, imagePath);
        // Every new-image row is stored with the fixed type 23, since the type column is NOT NULL
        // and must get a value.
        values.put(DatabaseHelper.IMAGE_TYPE, 23);
        // insert returns the new row's _id, or -1 when the insert fails.
        return database.insert(DatabaseHelper.NEW_IMAGE_TABLE, null, values);
    }

    public long insertFavourite(String imagePath, int imageType) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.IMAGE_PATH, imagePath);
        values.put(DatabaseHelper.IMAGE_TYPE, imageType);
        return database.insert(DatabaseHelper.FAVOURITE_TABLE, null, values);
    }

    /**
     * Returns this so calls can chain, as in getInstance(context).open().getNewImages().
     */
    public ImageDao open() {
        helper = DatabaseHelper.getInstance(context);
        database = helper.getWritableDatabase();
        return this;
    }

    public Cursor getFavourites() {
        // GROUP BY on the path collapses duplicates, so a path saved as a favourite twice comes
        // back as one row.
        String query = "SELECT * FROM " + DatabaseHelper.FAVOURITE_TABLE + " GROUP BY " + DatabaseHelper.IMAGE_PATH;
        Cursor cursor = database.rawQuery(query, null);
        // Positioning here lets callers read the first row straight away; an empty cursor stays
        // before the first row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public boolean deleteNewImage(String imagePath) {
        // Deletes every row with this path and reports true if at least one was removed.
        return database.delete(DatabaseHelper.NEW_IMAGE_TABLE, DatabaseHelper.IMAGE_PATH + "=?",
                new String[]{String.valueOf(imagePath)}) > 0;
    }

    /**
     * Removes every favourite row with this path. Returns true when at least one was deleted.
     */
    public boolean deleteFavourite(String imagePath) {
        return database.delete(DatabaseHelper.FAVOURITE_TABLE, DatabaseHelper.IMAGE_PATH + "=?",
                new String[]{String.valueOf(imagePath)}) > 0;
    }

    public Cursor getNewImages() {
        // Collapses duplicate paths the same way as getFavourites, then lists the highest _id, the
        // newest insert, first.
        String query = "SELECT * FROM " + DatabaseHelper.NEW_IMAGE_TABLE + " GROUP BY " + DatabaseHelper.IMAGE_PATH + " ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public boolean isFavourite(String imagePath) {
        String query = "SELECT * FROM " + DatabaseHelper.FAVOURITE_TABLE + " WHERE " + DatabaseHelper.IMAGE_PATH + "=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(imagePath)});
        // Any matching row counts; the cursor is closed here because it never leaves the method.
        boolean favourite = cursor.getCount() > 0;
        cursor.close();
        return favourite;
    }

}

/*
 * Keeps a favorite flag for each event in a local SQLite table and exposes it as a map. The
 * constructor opens one writable database through the inner open helper, which creates the table
 * and an index on the event id the first time. The public methods then read every row into a map,
 * upsert a single row, or delete all rows, all through that one shared handle.
 */
package no.privotra.festival.bl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles storage to database.
 */
@Singleton
public class DatabaseHelper {

    /**
     * Table name used both by the queries and by the inner helper's CREATE statements.
     */
    private String TABLE_FAVORITES = "event_favorites";

    private SQLiteDatabase db;

    @Inject
    public DatabaseHelper(Context context) {
        DBOpenHelper openHelper = new DBOpenHelper(context);
        // getWritableDatabase runs onCreate or onUpgrade before returning when the file is new or
        // was written with an older DB_VERSION.
        db = openHelper.getWritableDatabase();
    }

    public Map<String, Boolean> getFavoritesHashMap() {

        Cursor result = db.query(
                TABLE_FAVORITES,
                null,
                null,
                null,
                null,
                null,
                null);

        // Sized to the row count so the map does not have to grow while it fills.
        HashMap<String, Boolean> map = new HashMap<>(result.getCount());

        if (result.moveToFirst()) {

            // Column indexes are looked up once, before the loop, rather than once per row.
            int iId = result.getColumnIndex("id");
            int iFav = result.getColumnIndex("is_favorite");

            do {
                String id = result.getString(iId);
                // The flag is stored as an integer, and any nonzero value reads as true.
                Boolean isFav = result.getInt(iFav) != 0;
                map.put(id, isFav);
            } while (result.moveToNext());
        }
        result.close();

        return map;
    }

    public void setFavorite(String id, Boolean isFavorite) {

        ContentValues values = new ContentValues(2);

        values.put("id", id);
        values.put("is_favorite", isFavorite);

        // Tries an update first; update returns the number of rows changed, so 0 means this id has
        // no row yet and one is inserted. Example: the first call for "42" updates 0 rows and
        // inserts, and a second call updates 1 row and skips the insert.
        int update = db.update(TABLE_FAVORITES, values, "id=?", new String[] { id });

        if(update == 0) {
            db.insert(TABLE_FAVORITES, "_id", values);
        }
    }

    public void clear() {
        db.delete(TABLE_FAVORITES, null, null);
    }

    private class DBOpenHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "Festival.db";
        /**
         * Raising this number makes onUpgrade run the next time the database is opened.
         */
        private static final int DB_VERSION = 1;

        public DBOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            System.out.println("Creating database");
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + "(_id INTEGER PRIMARY KEY," +
                    "id INTEGER," +
                    "is_favorite INTEGER)");
            // The index on id serves the "id=?" lookup in setFavorite.
            db.execSQL("CREATE INDEX favoriteIdIndex ON " + TABLE_FAVORITES + "(id)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            System.out.println("Updating database from version " + oldVersion + " to " + newVersion);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
            onCreate(db);
        }
    }
}

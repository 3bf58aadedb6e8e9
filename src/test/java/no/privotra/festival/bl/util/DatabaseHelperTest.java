/*
 * Checks DatabaseHelper's favourites: one row per event id however often setFavorite is called,
 * false kept as a stored value, and clear() emptying the table.
 */
package no.privotra.festival.bl.util;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** Rows in the favourites table, read past the helper so repeated ids would show. */
    private static long rows() {
        // Opens the same database file the helper writes, so the row count bypasses
        // getFavoritesHashMap.
        SQLiteDatabase raw = RuntimeEnvironment.getApplication().openOrCreateDatabase("Festival.db", 0, null);
        try {
            return DatabaseUtils.queryNumEntries(raw, "event_favorites");
        } finally {
            raw.close();
        }
    }

    @Test
    public void setFavoriteInsertsOnceThenUpdatesAndClearEmptiesTheTable() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getFavoritesHashMap().isEmpty());

        db.setFavorite("ev-104", true);
        db.setFavorite("ev-104", false);
        db.setFavorite("ev-205", true);
        db.setFavorite("ev-104", true);

        Map<String, Boolean> expected = new HashMap<>();
        expected.put("ev-104", true);
        expected.put("ev-205", true);
        assertEquals(expected, db.getFavoritesHashMap());
        // Four calls on two ids leave two rows, so repeated calls update a row rather than insert
        // another.
        assertEquals(2, rows());

        db.setFavorite("ev-205", false);
        // Unfavouriting keeps the entry with false instead of deleting it.
        expected.put("ev-205", false);
        assertEquals(expected, db.getFavoritesHashMap());

        db.clear();
        assertTrue(db.getFavoritesHashMap().isEmpty());
    }
}

/*
 * Checks FileCache as a text store per key: a missing key, a round trip of non-ASCII text,
 * replacing content, and deleting one key while another stays readable.
 */
package no.privotra.festival.bl.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Test
    public void storesReplacesAndDeletesContentPerKey() throws Exception {
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        assertFalse(cache.exists("event"));
        // A missing key makes get throw FileNotFoundException rather than return null.
        assertThrows(FileNotFoundException.class, () -> cache.get("event"));

        // Non-ASCII characters must come back unchanged.
        String text = "[{\"title\":\"Ærlig talt – Søndag på Øya ♪ 音楽\"}]";
        assertTrue(cache.set("event", text));
        assertTrue(cache.set("news", "other"));
        assertTrue(cache.exists("event"));
        assertEquals(text, cache.get("event"));

        // set on an existing key replaces its content.
        assertTrue(cache.set("event", "[]"));
        assertEquals("[]", cache.get("event"));

        assertTrue(cache.delete("event"));
        assertFalse(cache.exists("event"));
        assertThrows(FileNotFoundException.class, () -> cache.get("event"));
        assertEquals("other", cache.get("news"));
    }
}

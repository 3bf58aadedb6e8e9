/*
 * Checks InstagramImageResponse.fromJson: paging cursors, the fields of each item, which items are
 * dropped, and which bodies are rejected with ParsingException.
 */
package no.privotra.festival.bl.social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import no.privotra.festival.bl.exception.ParsingException;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InstagramImageResponseTest {

    private static InstagramImageResponse parse(String singleQuoted) {
        // Lets the JSON be written with single quotes inside Java strings; any apostrophe in the
        // text would also turn into a double quote.
        return InstagramImageResponse.fromJson(singleQuoted.replace('\'', '"'));
    }

    @Test
    public void readsCursorsAndItemsDropsBrokenItemsAndRejectsBodiesWithoutData() {
        InstagramImageResponse page = parse("{'next_max_id':'max1','next_min_id':'min1','data':["
                + "{'id':'m1','images':{'thumbnail':{'url':'t1'},'low_resolution':{'url':'l1'},"
                + "'standard_resolution':{'url':'s1'}},'caption':{'text':'Main stage'},'link':'p1',"
                + "'user':{'full_name':'Anna Berg','username':'annaberg'}},"
                + "{'images':{'thumbnail':{'url':'t2'}}},"
                + "{'id':'m3','images':{'thumbnail':{'url':'t3'}},'user':{'full_name':'','username':'ola'}},"
                + "{'id':'m4','link':'p4'}]}");

        assertEquals("max1", page.maxTagId);
        assertEquals("min1", page.minTagId);
        // Of the four items, the one without an id and the one without images are dropped.
        assertEquals(2, page.items.length);

        InstagramImageData full = page.items[0];
        assertEquals("t1", full.thumbnailUrl);
        assertEquals("l1", full.lowQualityUrl);
        assertEquals("s1", full.standardQualityUrl);
        assertEquals("Main stage", full.caption);
        assertEquals("p1", full.link);
        assertEquals("Anna Berg", full.user);

        InstagramImageData bare = page.items[1];
        assertEquals("m3", bare.id);
        assertEquals("t3", bare.thumbnailUrl);
        // A missing caption gives null.
        assertNull(bare.caption);
        // With an empty full_name, the username is used instead.
        assertEquals("ola", bare.user);

        InstagramImageResponse last = parse("{'data':[]}");
        assertEquals("", last.maxTagId);
        // Missing cursors become empty strings, not null.
        assertEquals("", last.minTagId);

        // A body without data, or one that is not JSON at all, is rejected.
        assertThrows(ParsingException.class, () -> parse("{'next_max_id':'max1'}"));
        assertThrows(ParsingException.class, () -> parse("<html>rate limited</html>"));
    }
}

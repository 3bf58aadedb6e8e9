/*
 * Plain JUnit test of CalendarToIndex over an ordered map from epoch milliseconds to list indexes.
 */
package no.privotra.festival.ui.event;

import org.junit.Test;

import java.util.Calendar;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;

public class CalendarToIndexTest {

    /**
     * Builds a Calendar in the default zone at the given epoch millis, so only the instant
     * matters.
     */
    private static Calendar at(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    @Test
    public void givesTheIndexOfTheFirstKeyStrictlyAfterTheTime() {
        LinkedHashMap<Long, Integer> map = new LinkedHashMap<>();
        map.put(100L, 3);
        map.put(200L, 5);
        map.put(300L, 9);
        CalendarToIndex index = new CalendarToIndex(map);

        // Traced: 50 gives key 100, so 3. For 100, the next key strictly after is 200, so 5. For
        // 300 there is no later key, so 0. An empty map also gives 0.
        assertEquals(3, index.indexForDate(at(50)));
        assertEquals(5, index.indexForDate(at(100)));
        assertEquals(0, index.indexForDate(at(300)));
        assertEquals(0, new CalendarToIndex(new LinkedHashMap<>()).indexForDate(at(50)));
    }
}

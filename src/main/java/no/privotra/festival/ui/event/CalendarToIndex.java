package no.privotra.festival.ui.event;

import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Wraps a linked hash map that can be used for looking up eventIndex given a calendar
 * date.
 */
public class CalendarToIndex {
    private final LinkedHashMap<Long, Integer> map;

    public CalendarToIndex(LinkedHashMap<Long, Integer> dateToIndexMap) {
        map = dateToIndexMap;
    }

    public int indexForDate(Calendar cal) {
        int res = 0;
        if (map.size() != 0) {
            long timeInMillis = cal.getTimeInMillis();
            Long next = null;
            for (Long startTime : map.keySet()) {
                if (startTime > timeInMillis) {
                    next = startTime;
                    break;
                }
            }
            if (next != null) {
                res = map.get(next);
            }
        }
        return res;
    }


}

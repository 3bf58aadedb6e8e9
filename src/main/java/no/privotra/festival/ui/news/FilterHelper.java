/*
 * Keeps, in a new list, the items for which the subclass's filter(T) returns true, in their
 * original order; the input list is left unchanged.
 */
package no.privotra.festival.ui.news;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterHelper<T> {
    public List<T> filter(List<T> list) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (filter(item)) {
                result.add(item);
            }
        }

        return result;
    }

    public abstract boolean filter(T item);
}

/*
 * Plain JUnit test of CategoryFilter and StaredFilter on hand-built EventData, where
 * filterOutEvent returns true for an event that is hidden.
 */
package no.privotra.festival.ui.event.filters;

import org.junit.Test;

import java.util.Arrays;

import no.privotra.festival.bl.event.EventData;

import static org.junit.Assert.*;

public class EventFiltersTest {

    private static EventData event(String category, boolean favorite) {
        EventData event = new EventData();
        event.category = category;
        event.isFavorite = favorite;
        return event;
    }

    @Test
    public void categoryFilterKeepsSelectedTrimmedCategoriesAndStaredFilterKeepsFavourites() {
        CategoryFilter categories = new CategoryFilter();
        // Before any categories are set, every event is filtered out.
        assertTrue(categories.filterOutEvent(event("Music", false)));
        categories.setCategories(Arrays.asList("Music", "Film"));
        // Surrounding spaces in the event's category are ignored when matching.
        assertFalse(categories.filterOutEvent(event("  Music ", false)));
        // Favourite status does not rescue an event from the category filter.
        assertTrue(categories.filterOutEvent(event("Theatre", true)));

        StaredFilter stared = new StaredFilter();
        assertFalse(stared.filterOutEvent(event("Music", true)));
        assertTrue(stared.filterOutEvent(event("Music", false)));
    }
}

/*
 * Filters out every event not marked as favorite, leaving only favorites.
 */
package no.privotra.festival.ui.event.filters;

import no.privotra.festival.bl.event.EventData;

public class StaredFilter extends EventFilter {

	@Override
	public boolean filterOutEvent(EventData event) {
		return !event.isFavorite;
	}
}

/*
 * Keeps an event only when its trimmed category exactly matches a selected category; until
 * setCategories is called, every event is filtered out.
 */
package no.privotra.festival.ui.event.filters;

import java.util.Collection;
import java.util.Collections;

import no.privotra.festival.bl.event.EventData;

public class CategoryFilter extends EventFilter {
	private Collection<String> selectedCategories = Collections.emptySet();

	public void setCategories(Collection<String> categoriesToShow) {
		// Keeps the given collection itself, so later changes to it change what passes.
		selectedCategories = categoriesToShow;
	}

	@Override
	public boolean filterOutEvent(EventData event) {
		// Only the event's category is trimmed; selected names must match exactly, case included.
		String eventCategory = event.category.trim();
		for (String category : selectedCategories) {
			if (category.equals(eventCategory)) {
				return false;
			}
		}
		return true;
	}
}

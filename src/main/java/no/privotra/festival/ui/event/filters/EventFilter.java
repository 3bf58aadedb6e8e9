package no.privotra.festival.ui.event.filters;

import no.privotra.festival.bl.event.EventData;

public abstract class EventFilter {
	/**
	 * @return false if event will remain in list
	 */
	public abstract boolean filterOutEvent(EventData event);
}

/*
 * Unchecked exception type for the festival code, with the four usual constructor forms that pass
 * message and cause on to RuntimeException.
 */
package no.privotra.festival.bl.exception;

public class FestivalException extends RuntimeException {
	public FestivalException() {
		super();
	}

	public FestivalException(String detailMessage) {
		super(detailMessage);
	}

	public FestivalException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public FestivalException(Throwable throwable) {
		super(throwable);
	}
}

/*
 * A second FestivalException subtype wrapping a cause, caught apart from NetworkException by its
 * type.
 */
package no.privotra.festival.bl.exception;

public class ParsingException extends FestivalException {
	public ParsingException(Throwable throwable) {
		super(throwable);
	}
}

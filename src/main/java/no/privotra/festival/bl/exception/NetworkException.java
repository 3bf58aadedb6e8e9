/*
 * A FestivalException subtype that wraps its cause, so callers can catch this kind separately.
 */
package no.privotra.festival.bl.exception;

public class NetworkException extends FestivalException {
	public NetworkException(Throwable throwable) {
		super(throwable);
	}
}

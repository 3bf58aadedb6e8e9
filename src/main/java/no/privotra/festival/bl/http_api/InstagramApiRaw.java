/*
 * Retrofit endpoint that returns the unparsed photo reply, so the caller controls how the body is
 * decoded.
 */
package no.privotra.festival.bl.http_api;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface InstagramApiRaw {

	@GET("/instagram_photos")
	Observable<Response> instagramImages(@Query("max_tag_id") String maxTagId);
}

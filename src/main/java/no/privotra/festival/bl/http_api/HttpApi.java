/*
 * Declares the festival backend's HTTP endpoints for Retrofit, each returning an RxJava Observable
 * that emits when the call completes. Calls whose reply matters only as a status return the raw
 * Response. The content endpoints return arrays that the configured converter fills into the data
 * classes.
 */
package no.privotra.festival.bl.http_api;

import no.privotra.festival.bl.config.FestivalConfigData;
import no.privotra.festival.bl.event.EventData;
import no.privotra.festival.bl.info.InfoData;
import no.privotra.festival.bl.news.NewsData;
import no.privotra.festival.bl.partners.PartnersData;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface HttpApi {

	@GET("/password")
	Observable<Response> hasPassword();

	@GET("/auth")
	Observable<Response> login(@Query("password") String password);

	/**
	 * Query parameters are appended to the URL, so star travels as the text true or false.
	 */
	@GET("/program/star")
	Observable<Response> eventStar(@Query("uid") String uid,
	                               @Query("star") boolean star,
	                               @Query("device") String device);

	@GET("/info")
	Observable<InfoData[]> info();

	@GET("/settings/client")
	Observable<FestivalConfigData[]> appConfig();

	@GET("/news")
	Observable<NewsData[]> news();

	@GET("/program")
	Observable<EventData[]> event();

	@GET("/partners")
	Observable<PartnersData[]> partners();

	/**
	 * Unlike the other calls, this sends device_id in a form-encoded POST body rather than in the
	 * query string.
	 */
	@FormUrlEncoded
	@POST("/register_device/android")
	Observable<Response> registerForPushes(@Field("device_id") String deviceId);
}

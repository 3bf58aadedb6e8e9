/*
 * Fetches a page of Instagram photos from the festival backend and parses the raw reply into an
 * InstagramImageResponse. images waits for the configured hashtag, then starts one raw request
 * with maxTagId for each hashtag emitted.
 */
package no.privotra.festival.bl.http_api;

import java.io.IOException;

import javax.inject.Inject;

import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.bl.exception.NetworkException;
import no.privotra.festival.bl.social.InstagramImageResponse;

import okio.Okio;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

public class InstagramApi {
	private InstagramApiRaw instagramApiRaw;
	private FestivalConfigProvider configProvider;

	@Inject
	public InstagramApi(InstagramApiRaw instagramApiRaw, FestivalConfigProvider configProvider) {
		this.instagramApiRaw = instagramApiRaw;
		this.configProvider = configProvider;
	}

	public Observable<InstagramImageResponse> images(final String maxTagId) {
		return configProvider.instagramHashTag().flatMap(new Func1<String, Observable<? extends InstagramImageResponse>>() {
			@Override
			public Observable<? extends InstagramImageResponse> call(String hashTag) {
				return instagramApiRaw.instagramImages(maxTagId)
						.map(new Func1<Response, InstagramImageResponse>() {
							@Override
							public InstagramImageResponse call(Response response) {
								try {
									// The body is read whole as UTF-8 text before parsing. An
									// IOException is rethrown as the unchecked NetworkException,
									// which RxJava's map turns into an onError for the subscriber.
									return InstagramImageResponse.fromJson(Okio.buffer(Okio.source(response.getBody().in())).readUtf8());
								} catch (IOException e) {
									throw new NetworkException(e);
								}
							}
						});
			}
		});
	}
}

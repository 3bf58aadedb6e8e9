/*
 * Injectable wrapper that passes a push token to HttpApi.registerForPushes and hands back the
 * resulting Observable of the HTTP response unchanged.
 */
package no.privotra.festival.bl.pushes;

import javax.inject.Inject;

import no.privotra.festival.bl.http_api.HttpApi;

import retrofit.client.Response;

import rx.Observable;

public class PushProvider {

    private final HttpApi httpApi;

    @Inject public PushProvider(final HttpApi httpApi) {
        this.httpApi = httpApi;
    }

    public Observable<Response> registerForPushes(String token) {
        return httpApi.registerForPushes(token);
    }
}

/*
 * The application. onCreate builds the root object graph from Festival.Module and makes it the
 * graph that Injector.obtain() hands out; every screen and service extends it with a module of
 * its own that names Festival.Module in addsTo.
 */
package no.privotra.festival;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.http_api.InstagramApiRaw;
import no.privotra.festival.bl.social.InstagramProvider;
import no.privotra.festival.bl.util.DatabaseHelper;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.ui.util.ListImageLoader;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class Festival extends Application {

    /**
     * System property naming the backend address; without it the backend on this machine is used.
     */
    public static final String BACKEND_PROPERTY = "festival.backend";
    private static final String DEFAULT_BACKEND = "http://localhost:8080";
    /**
     * The backend's date format; FileCache content is written back in the same format.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.init(ObjectGraph.create(new Module(this)));
    }

    /**
     * The injects list makes the app's singletons belong to this graph, so every screen's graph,
     * which adds to it, shares the same instances.
     */
    @dagger.Module(
            injects = {
                    DatabaseHelper.class,
                    FileCache.class,
                    FestivalConfigProvider.class,
                    EventProvider.class,
                    InstagramProvider.class,
                    ListImageLoader.class,
            },
            library = true)
    public static class Module {

        private final Festival application;

        Module(Festival application) {
            this.application = application;
        }

        @Provides
        Context context() {
            return application;
        }

        @Provides
        DisplayMetrics displayMetrics() {
            return application.getResources().getDisplayMetrics();
        }

        @Provides
        @Singleton
        OkHttpClient httpClient() {
            return new OkHttpClient();
        }

        @Provides
        @Singleton
        Gson gson() {
            return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        }

        @Provides
        @Singleton
        HttpApi httpApi(OkHttpClient httpClient, Gson gson) {
            return restAdapter(httpClient, gson).create(HttpApi.class);
        }

        @Provides
        @Singleton
        InstagramApiRaw instagramApiRaw(OkHttpClient httpClient, Gson gson) {
            return restAdapter(httpClient, gson).create(InstagramApiRaw.class);
        }

        private RestAdapter restAdapter(OkHttpClient httpClient, Gson gson) {
            return new RestAdapter.Builder()
                    .setEndpoint(System.getProperty(BACKEND_PROPERTY, DEFAULT_BACKEND))
                    .setClient(new OkClient(httpClient))
                    .setConverter(new GsonConverter(gson))
                    .build();
        }
    }
}

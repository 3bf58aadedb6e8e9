/*
 * Loads the festival app config from a file cache and from the HTTP API, merges the two through
 * RxUtils.localRemoteMerge, and exposes single settings from it. Each server answer is written
 * back to the cache as JSON under "app_config", and the merged stream is built once and shared by
 * instagramHashTag and kmlUrl.
 */
package no.privotra.festival.bl.config;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.bl.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Singleton
public class FestivalConfigProvider {

    private HttpApi httpApi;
    private Gson gson;
    private FileCache fileCache;
    /**
     * Built lazily by config() and reused afterwards; null until the first call.
     */
    private Observable<FestivalConfigData> configObs;

    @Inject
    public FestivalConfigProvider(HttpApi httpApi, Gson gson, FileCache fileCache) {
        this.httpApi = httpApi;
        this.gson = gson;
        this.fileCache = fileCache;
    }

    /**
     * Because of cache(), the file read and HTTP request run for the first subscriber only, and
     * later subscribers get the same emissions replayed.
     */
    private Observable<FestivalConfigData> config() {
        if (null == configObs) {
            Observable<FestivalConfigData[]> cacheCall = RxUtils.singleAction(new Callable<FestivalConfigData[]>() {
                @Override
                public FestivalConfigData[] call() throws Exception {
                    return gson.fromJson(fileCache.get("app_config"), FestivalConfigData[].class);
                }
            });

            Observable<FestivalConfigData[]> httpCall = httpApi
                    .appConfig()
                    .doOnNext(new Action1<FestivalConfigData[]>() {
                        @Override
                        public void call(FestivalConfigData[] configData) {
                            // Saves the server's whole array, not just the first entry, so the
                            // cache path parses the same shape.
                            fileCache.set("app_config", gson.toJson(configData));
                        }
                    });

            configObs = RxUtils.localRemoteMerge(cacheCall, httpCall)
                    .map(new Func1<FestivalConfigData[], FestivalConfigData>() {
                        @Override
                        public FestivalConfigData call(FestivalConfigData[] festivalConfigData) {
                            // Only the first config entry is used.
                            return festivalConfigData[0];
                        }
                    })
                    .cache();
        }
        return configObs;
    }

    public Observable<String> instagramHashTag() {
        return config()
                .map(new Func1<FestivalConfigData, String>() {
                    @Override
                    public String call(FestivalConfigData festivalConfigData) {
                        return festivalConfigData.instagramHashTag;
                    }
                })
                .onErrorResumeNext(Observable.from("festival"))
                .distinct();
    }

    public Observable<String> kmlUrl() {
        return config()
                .map(new Func1<FestivalConfigData, String>() {
                    @Override
                    public String call(FestivalConfigData festivalConfigData) {
                        return festivalConfigData.kmlUrl;
                    }
                })
                .distinct();
    }
}

/*
 * Supplies the partner list by merging the copy cached as Gson JSON with a fresh HTTP fetch
 * through RxUtils.localRemoteMerge. Unlike news, network results are cached as received, without
 * trimming. Each result overwrites the stored copy as it passes through doOnNext.
 */
package no.privotra.festival.bl.partners;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.bl.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;

public class PartnersProvider {
    /**
     * The read and the write below share this key, so both touch the same cached entry.
     */
    private static final String CACHE_KEY = "partners";
    private HttpApi httpApi;
    private Gson gson;
    private FileCache fileCache;

    @Inject
    public PartnersProvider(HttpApi httpApi, Gson gson, FileCache fileCache) {
        this.httpApi = httpApi;
        this.gson = gson;
        this.fileCache = fileCache;
    }

    public Observable<PartnersData[]> partners() {
        Observable<PartnersData[]> cacheCall = RxUtils.singleAction(new Callable<PartnersData[]>() {
            @Override
            public PartnersData[] call() throws Exception {
                return gson.fromJson(fileCache.get(CACHE_KEY), PartnersData[].class);
            }
        });
        Observable<PartnersData[]> httpCall = httpApi.partners()
                .doOnNext(new Action1<PartnersData[]>() {
                    @Override
                    public void call(PartnersData[] partnersData) {
                        fileCache.set(CACHE_KEY, gson.toJson(partnersData));
                    }
                });

        return RxUtils.localRemoteMerge(cacheCall, httpCall);
    }


}

/*
 * Supplies the news list by merging a locally cached copy with a fresh HTTP fetch through
 * RxUtils.localRemoteMerge. The cache keeps the last fetched array as Gson JSON under the key
 * "news". Each network result is trimmed before it is cached, so later cache reads return the
 * trimmed form. The lookup by id reuses the same stream and picks one item from each array.
 */
package no.privotra.festival.bl.news;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.bl.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewsProvider {
    private HttpApi httpApi;
    private Gson gson;
    private FileCache fileCache;
    /**
     * Trims every string field in place and returns the same array; null fields stay null, and
     * date is left unchanged.
     */
    private final Func1<NewsData[], NewsData[]> FIX_UNTRIMMED_API_RESULT = new Func1<NewsData[], NewsData[]>() {
        @Override
        public NewsData[] call(NewsData[] newsData) {
            for (NewsData data : newsData) {
                data.category = trim(data.category) ;
                data.content = trim(data.content);
                data.id = trim(data.id);
                data.color = trim(data.color);
                data.detailsUrl = trim(data.detailsUrl);
                data.thumbnailUrl = trim(data.thumbnailUrl);
                data.title = trim(data.title);
            }
            return newsData;
        }

        private String trim(String string) {
            return string == null ? null : string.trim();
        }
    };

    @Inject
    public NewsProvider(HttpApi httpApi, Gson gson, FileCache fileCache) {
        this.httpApi = httpApi;
        this.gson = gson;
        this.fileCache = fileCache;
    }

    public Observable<NewsData[]> news() {
        final String CACHE_KEY = "news";

        Observable<NewsData[]> cacheCall = RxUtils.singleAction(new Callable<NewsData[]>() {
            @Override
            public NewsData[] call() throws Exception {
                return gson.fromJson(fileCache.get(CACHE_KEY), NewsData[].class);
            }
        });
        Observable<NewsData[]> httpCall = httpApi.news()
                .map(FIX_UNTRIMMED_API_RESULT)
                .doOnNext(new Action1<NewsData[]>() {
                    @Override
                    public void call(NewsData[] newsData) {
                        // Runs on each network emission before it reaches the merged stream, and
                        // overwrites the previously cached array.
                        fileCache.set(CACHE_KEY, gson.toJson(newsData));
                    }
                });

        return RxUtils.localRemoteMerge(cacheCall, httpCall);
    }

    /**
     * Emits one value for each array that the merged stream emits: the first item whose id
     * matches, or null when none matches.
     */
    public Observable<NewsData> news(final String id) {
        return news().map(new Func1<NewsData[], NewsData>() {
            @Override
            public NewsData call(NewsData[] data) {
                for (NewsData item : data) {
                    if (item.id.equals(id)) {
                        return item;
                    }
                }
                return null;
            }
        });
    }
}

/*
 * Supplies the festival's events, merged from a JSON file cache and the HTTP API, and tracks which
 * events the user starred. Each server answer is trimmed by FIX_UNTRIMMED_API_RESULT and saved
 * back to the cache under "event"; each emission of the merged stream reloads favorites from
 * DatabaseHelper into favCache and marks every event. setFavorite writes through favCache to the
 * database and reports the star to the server, while isFavorite reads favCache.
 */
package no.privotra.festival.bl.event;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.DatabaseHelper;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.bl.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Singleton
public class EventProvider {

    private HttpApi httpApi;
    private Gson gson;
    private FileCache fileCache;

    /**
     * Starts empty and is replaced by the database map on each event() emission; isFavorite and
     * setFavorite both use whichever map was loaded last.
     */
    private Map<String, Boolean> favCache = Collections.emptyMap();

    private DatabaseHelper databaseHelper;

    @Inject
    public EventProvider(HttpApi httpApi, Gson gson, FileCache fileCache, DatabaseHelper databaseHelper) {
        this.httpApi = httpApi;
        this.gson = gson;
        this.fileCache = fileCache;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Unlike the config stream this one is not cached, so every call reads the file and sends a
     * new request.
     */
    public Observable<EventData[]> event() {
        Observable<EventData[]> cacheCall = RxUtils.singleAction(new Callable<EventData[]>() {
            @Override
            public EventData[] call() throws Exception {
                return gson.fromJson(fileCache.get("event"), EventData[].class);
            }
        });

        Observable<EventData[]> httpCall = httpApi
                .event()
                .map(FIX_UNTRIMMED_API_RESULT)
                .doOnNext(new Action1<EventData[]>() {
                    @Override
                    public void call(EventData[] eventData) {
                        fileCache.set("event", gson.toJson(eventData));
                    }
                });

        return RxUtils.localRemoteMerge(cacheCall, httpCall)
                .map(new Func1<EventData[], EventData[]>() {
                    @Override
                    public EventData[] call(EventData[] eventDatas) {
                        // Read here, so the server's answer is marked too when it comes before the cache.
                        favCache = databaseHelper.getFavoritesHashMap();
                        for (EventData eventData : eventDatas) {
                            eventData.isFavorite = isFavorite(eventData);
                        }
                        return eventDatas;
                    }
                });
    }

    /**
     * Scans linearly and emits null when no event has the id; ids from the server are trimmed, so
     * the argument must be trimmed too to match.
     */
    public Observable<EventData> event(final String id) {
        return event()
                .map(new Func1<EventData[], EventData>() {
                    @Override
                    public EventData call(EventData[] data) {
                        for (EventData item : data) {
                            if (item.id.equals(id)) {
                                return item;
                            }
                        }
                        return null;
                    }
                });
    }

    public void setFavorite(EventData item, Boolean value) {
        // Only a new or changed value reaches the database and the server; repeating the current
        // value just rewrites the map entry.
        Boolean lastValue = favCache.put(item.id, value);

        if (lastValue == null || lastValue != value) {
            databaseHelper.setFavorite(item.id, value);
            // Sent when no FirebaseInstanceId is available; otherwise its token identifies this
            // installation to the server.
            String installationId = "unknown";
            FirebaseInstanceId firebaseInstance = FirebaseInstanceId.getInstance();
            if (null != firebaseInstance) {
                installationId = firebaseInstance.getToken();
            }
            // subscribe() starts the request and its result is ignored.
            httpApi.eventStar(item.id, item.isFavorite, installationId).subscribe();
        }
    }

    /**
     * Events missing from favCache count as not favorite.
     */
    public boolean isFavorite(EventData item) {
        Boolean value = favCache.get(item.id);
        return value == null ? false : value.booleanValue();
    }

    /**
     * Trims surrounding whitespace in place from every string field except linkForBuy; null fields
     * stay null. Example: a title "  Opening " becomes "Opening".
     */
    private final Func1<EventData[], EventData[]> FIX_UNTRIMMED_API_RESULT = new Func1<EventData[], EventData[]>() {
        @Override
        public EventData[] call(EventData[] eventData) {
            for (EventData data : eventData) {
                data.color = trim(data.color);
                data.category = trim(data.category);
                data.content = trim(data.content);
                data.detailsUrl = trim(data.detailsUrl);
                data.place = trim(data.place);
                data.id = trim(data.id);
                data.thumbnailUrl = trim(data.thumbnailUrl);
                data.title = trim(data.title);
            }
            return eventData;
        }

        private String trim(String string) {
            return null == string ? null : string.trim();
        }
    };

}

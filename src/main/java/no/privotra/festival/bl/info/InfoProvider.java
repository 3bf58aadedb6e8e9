/*
 * Supplies the info pages from two sources, which RxUtils.localRemoteMerge combines into one
 * stream. One source is the copy stored in the file cache under "information"; the other is a
 * fresh fetch from the backend.
 */
package no.privotra.festival.bl.info;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;
import no.privotra.festival.bl.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;

public class InfoProvider {

	private HttpApi httpApi;
	private Gson gson;
	private FileCache fileCache;

	@Inject
	public InfoProvider(HttpApi httpApi, Gson gson, FileCache fileCache) {
		this.httpApi = httpApi;
		this.gson = gson;
		this.fileCache = fileCache;
	}

	public Observable<InfoData[]> info() {
		Observable<InfoData[]> cacheCall = RxUtils.singleAction(new Callable<InfoData[]>() {
			@Override
			public InfoData[] call() throws Exception {
				return gson.fromJson(fileCache.get("information"), InfoData[].class);
			}
		});

		// The fetched array is written back to the cache only when the request emits, so a failed
		// call leaves the earlier copy in place.
		Observable<InfoData[]> httpCall = httpApi.info().doOnNext(new Action1<InfoData[]>() {
			@Override
			public void call(InfoData[] infoDatas) {
				fileCache.set("information", gson.toJson(infoDatas));
			}
		});

		return RxUtils.localRemoteMerge(cacheCall, httpCall);
	}
}

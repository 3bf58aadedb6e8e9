/*
 * Singleton that pages through Instagram images and publishes the growing list through one
 * BehaviorSubject. getImages starts the first request once and returns the subject (after a
 * failed first request, the next call starts it again with a new subject); getMore
 * fetches the next page using the stored maxTagId. Both paths update the cursors and append to
 * allImages inside map, so every emission is the same accumulated list, e.g. 20 items after the
 * first page and 40 after one getMore.
 */
package no.privotra.festival.bl.social;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import no.privotra.festival.bl.http_api.InstagramApi;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

@Singleton
public class InstagramProvider {

    private InstagramApi instagramApi;

    private Observable<List<InstagramImageData>> getImagesObs;
    /**
     * Seeded with an empty list so subscribers receive a value at once, and late subscribers
     * receive the latest list.
     */
    private BehaviorSubject<List<InstagramImageData>> imagesSubj = BehaviorSubject.create(Collections.<InstagramImageData>emptyList());
    private Observable<List<InstagramImageData>> moreImageObs;

    private List<InstagramImageData> allImages = new ArrayList<InstagramImageData>();
    public String maxTagId;
    public String minTagId;

    @Inject public InstagramProvider(final InstagramApi instagramApi) {
        this.instagramApi = instagramApi;
    }

    public Observable<List<InstagramImageData>> getImages() {
        // The request is built and subscribed only on the first call, with maxTagId still null,
        // or on the first call after it failed; other calls just return the subject.
        if (getImagesObs == null) {
            getImagesObs = instagramApi.images(maxTagId).map(new Func1<InstagramImageResponse, List<InstagramImageData>>() {
                @Override public List<InstagramImageData> call(InstagramImageResponse instagramImageResponse) {
                    minTagId = instagramImageResponse.minTagId;
                    maxTagId = instagramImageResponse.maxTagId;
                    allImages.addAll(Arrays.asList(instagramImageResponse.items));
                    return allImages;
                }
            });

            getImagesObs.subscribe(new Action1<List<InstagramImageData>>() {
                @Override public void call(List<InstagramImageData> instagramImageData) {
                    imagesSubj.onNext(instagramImageData);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    getImagesObs = null;
                    imagesSubj.onError(throwable);
                    imagesSubj = BehaviorSubject.create(Collections.<InstagramImageData>emptyList());
                }
            });
        }

        return imagesSubj;
    }

    public boolean hasMore() {
        return !TextUtils.isEmpty(maxTagId);
    }

    public void getMore() {
        // moreImageObs works as an in-flight guard: it is non-null while a page is loading, so
        // repeated calls do nothing until the map or error callback clears it.
        if (hasMore() && moreImageObs == null) {
            moreImageObs = instagramApi.images(maxTagId).map(new Func1<InstagramImageResponse, List<InstagramImageData>>() {
                @Override public List<InstagramImageData> call(InstagramImageResponse instagramImageResponse) {
                    minTagId = instagramImageResponse.minTagId;
                    maxTagId = instagramImageResponse.maxTagId;
                    moreImageObs = null;
                    allImages.addAll(Arrays.asList(instagramImageResponse.items));
                    return allImages;
                }
            });

            moreImageObs.subscribe(new Action1<List<InstagramImageData>>() {
                @Override public void call(List<InstagramImageData> instagramImageData) {
                    imagesSubj.onNext(instagramImageData);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    // A failed page only clears the guard so getMore can be tried again; the
                    // subject is not errored, unlike a failure of the first request.
                    moreImageObs = null;
                }
            });
        }
    }

}

/*
 * Checks InstagramProvider's paging against a fake InstagramApi in which every request gets its
 * own PublishSubject, so the test decides when and how each request answers. asked records the
 * cursor of each request in order. answer() emits a page on a chosen request, and shownIds() reads
 * the ids of the latest list the provider emitted. The tests trace sharing of requests in flight,
 * retrying after a failed page, accumulation across pages, and stopping at an empty cursor.
 */
package no.privotra.festival.bl.social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.privotra.festival.bl.http_api.InstagramApi;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InstagramProviderTest {

    /** One page subject per request, with the cursor each request asked with. */
    private final List<String> asked = new ArrayList<>();
    private final List<PublishSubject<InstagramImageResponse>> pages = new ArrayList<>();
    private final InstagramProvider provider = new InstagramProvider(new InstagramApi(null, null) {
        @Override
        public Observable<InstagramImageResponse> images(String maxTagId) {
            asked.add(maxTagId);
            pages.add(PublishSubject.<InstagramImageResponse>create());
            return pages.get(pages.size() - 1);
        }
    });
    private final TestSubscriber<List<InstagramImageData>> images = new TestSubscriber<>();

    private void answer(int request, String nextMaxId, String... ids) {
        InstagramImageResponse response = new InstagramImageResponse();
        response.maxTagId = nextMaxId;
        List<InstagramImageData> items = new ArrayList<>();
        for (String id : ids) {
            items.add(new InstagramImageData());
            items.get(items.size() - 1).id = id;
        }
        response.items = items.toArray(new InstagramImageData[0]);
        // Only onNext is sent; the subject never completes.
        pages.get(request).onNext(response);
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Only the last emission is read, because the test expects it to hold every image gathered
        // so far.
        for (InstagramImageData item : images.getOnNextEvents().get(images.getOnNextEvents().size() - 1)) {
            ids.add(item.id);
        }
        return ids;
    }

    @Test
    public void pagesAreFetchedOnceEachAlongTheCursorAndAccumulated() {
        provider.getImages().subscribe(images);
        provider.getImages();
        // The second getImages shares the first request: one request in total, with a null cursor.
        assertEquals(Arrays.asList((String) null), asked);
        // hasMore stays false until a page has supplied a cursor.
        assertFalse(provider.hasMore());
        answer(0, "p2", "a", "b");
        assertEquals(Arrays.asList("a", "b"), shownIds());
        assertTrue(provider.hasMore());

        provider.getMore();
        provider.getMore();
        // A second getMore while page "p2" is still pending asks for nothing new.
        assertEquals(Arrays.asList(null, "p2"), asked);
        pages.get(1).onError(new RuntimeException("timeout"));
        // A failed later page does not reach the subscriber, and the next getMore asks for the
        // same cursor again.
        images.assertNoErrors();
        provider.getMore();
        assertEquals(Arrays.asList(null, "p2", "p2"), asked);

        answer(2, "p3", "c");
        assertEquals(Arrays.asList("a", "b", "c"), shownIds());
        provider.getMore();
        answer(3, "", "d");
        assertEquals(Arrays.asList(null, "p2", "p2", "p3"), asked);
        assertEquals(Arrays.asList("a", "b", "c", "d"), shownIds());
        // An empty cursor marks the last page, so hasMore turns false and a further getMore sends
        // no request.
        assertFalse(provider.hasMore());
        provider.getMore();
        assertEquals(4, asked.size());
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainByTheNextCaller() {
        provider.getImages().subscribe(images);
        pages.get(0).onError(new RuntimeException("offline"));
        // A failure on the first page does reach the subscriber.
        assertEquals(1, images.getOnErrorEvents().size());

        TestSubscriber<List<InstagramImageData>> again = new TestSubscriber<>();
        provider.getImages().subscribe(again);
        // The next getImages starts a new first-page request instead of replaying the error.
        assertEquals(Arrays.asList(null, null), asked);
        answer(1, "p2", "a");
        assertEquals(1, again.getOnNextEvents().get(again.getOnNextEvents().size() - 1).size());
        again.assertNoErrors();
    }
}

/*
 * Checks RxUtils.localRemoteMerge, which combines a cached value with a remote one. Merge wires a
 * local source driven by hand and a PublishSubject as remote into one merged stream. Each test
 * pushes values and errors in a different order, then asserts what the single subscriber saw. The
 * rules traced are these: a cached value comes first, the stream completes after the first remote
 * value or after a remote failure that follows a cached value, null cached values and cache errors
 * are dropped, and the remote error surfaces only when no cached value arrived.
 */
package no.privotra.festival.bl.util;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

import static org.junit.Assert.*;

public class RxUtilsTest {

    /** One merged stream whose sources are driven from the test thread once local is subscribed. */
    private static class Merge {
        final PublishSubject<String> remote = PublishSubject.create();
        final TestSubscriber<String> out = new TestSubscriber<>();
        /**
         * volatile because the local subscriber may be set on a thread other than the test's.
         */
        volatile Subscriber<? super String> local;

        Merge() throws InterruptedException {
            // The constructor waits up to five seconds for local to be subscribed, so tests can
            // push into it right away.
            CountDownLatch subscribed = new CountDownLatch(1);
            RxUtils.localRemoteMerge(Observable.<String>create(s -> {
                local = s;
                subscribed.countDown();
            }), remote).subscribe(out);
            assertTrue(subscribed.await(5, TimeUnit.SECONDS));
        }

        void assertCompletedWith(String... values) {
            out.assertReceivedOnNext(Arrays.asList(values));
            out.assertNoErrors();
            // Exactly one completion and no error.
            assertEquals(1, out.getOnCompletedEvents().size());
        }
    }

    @Test
    public void cachedValueComesFirstAndARemoteFailureAfterItStillCompletes() throws Exception {
        Merge answered = new Merge();
        answered.local.onNext("cached");
        answered.local.onCompleted();
        answered.out.assertReceivedOnNext(Collections.singletonList("cached"));
        // The cache completing does not complete the stream; it still waits for remote.
        assertTrue(answered.out.getOnCompletedEvents().isEmpty());
        answered.remote.onNext("remote");
        // The first remote value completes the stream, although remote itself never completes.
        answered.assertCompletedWith("cached", "remote");

        Merge failed = new Merge();
        failed.local.onNext("cached");
        failed.local.onCompleted();
        failed.remote.onError(new IOException("offline"));
        // After a cached value, a remote error is swallowed and the stream completes.
        failed.assertCompletedWith("cached");

        Merge remoteFirst = new Merge();
        remoteFirst.remote.onError(new IOException("offline"));
        remoteFirst.local.onNext("cached");
        remoteFirst.local.onCompleted();
        // A remote failure that comes first is held until the cache answers.
        remoteFirst.assertCompletedWith("cached");
    }

    @Test
    public void nullOrFailingCacheLeavesOnlyTheRemoteValue() throws Exception {
        Merge m = new Merge();
        // The null value and the cache error are both dropped.
        m.local.onNext(null);
        m.local.onError(new IOException("no cache"));
        m.remote.onNext("remote");
        m.assertCompletedWith("remote");
    }

    @Test
    public void bothFailingOrAnEmptyCacheGivesTheRemoteErrorWhicheverEndsFirst() throws Exception {
        IOException cacheError = new IOException("cache");
        IOException remoteError = new IOException("remote");

        Merge cacheFirst = new Merge();
        cacheFirst.local.onError(cacheError);
        cacheFirst.remote.onError(remoteError);
        assertEquals(Collections.singletonList(remoteError), cacheFirst.out.getOnErrorEvents());

        Merge remoteFirst = new Merge();
        remoteFirst.remote.onError(remoteError);
        // The remote error is held back until local has ended too.
        assertTrue(remoteFirst.out.getOnErrorEvents().isEmpty());
        remoteFirst.local.onError(cacheError);
        assertEquals(Collections.singletonList(remoteError), remoteFirst.out.getOnErrorEvents());

        // A cache that sends only null counts as empty.
        Merge emptyCacheFirst = new Merge();
        emptyCacheFirst.local.onNext(null);
        emptyCacheFirst.local.onCompleted();
        emptyCacheFirst.remote.onError(remoteError);
        assertEquals(Collections.singletonList(remoteError), emptyCacheFirst.out.getOnErrorEvents());

        Merge emptyCacheLast = new Merge();
        emptyCacheLast.remote.onError(remoteError);
        emptyCacheLast.local.onCompleted();
        assertEquals(Collections.singletonList(remoteError), emptyCacheLast.out.getOnErrorEvents());
    }
}

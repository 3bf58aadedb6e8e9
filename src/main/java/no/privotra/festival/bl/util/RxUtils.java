/*
 * Provides reactive helpers. singleAction wraps a blocking Callable as an Observable that emits
 * one value. localRemoteMerge combines a local and a remote source of the same data: a
 * ReplaySubject collects values from both, so a subscriber that comes after they finished still
 * gets them, and shared atomic flags record whether any value has arrived and whether one source
 * has already failed, so the merged stream errors only when both sources fail. It completes when
 * remote answers, when remote fails after a value was passed on, or when local completes after
 * remote failed, once its cached value was passed on. Local that completes without a value
 * counts as a failed source.
 */
package no.privotra.festival.bl.util;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class RxUtils {
    /**
     * Runs action once per subscription, on the subscriber's thread. It emits the return value and
     * completes, or passes any thrown Exception to onError.
     */
    public static <T> Observable<T> singleAction(final Callable<T> action) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(action.call());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static <T> Observable<T> localRemoteMerge(Observable<T> local, Observable<T> remote) {

        final ReplaySubject<T> subj = ReplaySubject.create();
        // Set once a value has been emitted. After that, local values are dropped, and a remote
        // error completes the stream instead of failing it.
        final AtomicBoolean hadResult = new AtomicBoolean(false);
        // The first source to fail sets this flag; the second failure then gets true back from
        // getAndSet and emits the error.
        final AtomicBoolean otherServiceFailed = new AtomicBoolean(false);
        final AtomicReference<Throwable> remoteException = new AtomicReference<>();

        // Local runs on the computation scheduler, so it works asynchronously while remote is
        // subscribed straight afterwards on the calling thread.
        local
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Only the first non-null local value is passed on, and only if remote has
                        // not emitted yet.
                        synchronized (subj) {
                            if (t != null && !hadResult.getAndSet(true)) {
                                subj.onNext(t);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (otherServiceFailed.getAndSet(true)) {
                            // Reached only after remote has already failed, so the stored remote
                            // error is forwarded instead of the local one.
                            subj.onError(remoteException.get());
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Remote failed first and the cached value was passed on: nothing more can
                        // come, so the stream completes. Local that completes with nothing passed on
                        // counts as failed. In every other order remote completes it.
                        synchronized (subj) {
                            if (remoteException.get() != null && hadResult.get()) {
                                subj.onCompleted();
                            } else if (!hadResult.get() && otherServiceFailed.getAndSet(true)) {
                                subj.onError(remoteException.get());
                            }
                        }
                    }
                });

        remote.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                // Remote data always wins: it is emitted and the stream completes, whether or not
                // local data came first.
                hadResult.set(true);
                subj.onNext(t);
                subj.onCompleted();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Example: local emitted cached data and then remote fails; subscribers keep the
                // cached value and receive onCompleted. Holding the subject's lock, a local value
                // is either passed on before this completion or sees the stored remote error.
                synchronized (subj) {
                    if (hadResult.get()) {
                        subj.onCompleted();
                    } else {
                        remoteException.set(throwable);
                        if (otherServiceFailed.getAndSet(true)) {
                            subj.onError(throwable);
                        }
                    }
                }
            }
        });

        // Strips null values from the subject before subscribers see them.
        return subj.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        });
    }
}

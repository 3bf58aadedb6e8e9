/*
 * Subscribes observers with delivery moved to the Android main thread and keeps each resulting
 * subscription until dispose unsubscribes them all.
 */
package no.privotra.festival.ui.util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * boilerplate free subscribe and dispose api.
 */
public class SubscriptionHelper {

    private List<Subscription> subscriptions = new ArrayList<>();

    @Inject
    public SubscriptionHelper() {
    }

    public <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {

        // Observer callbacks run on the main thread, so they may update views directly.
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        markSubscriptionToDispose(subscription);

        return subscription;
    }

    /**
     * Public so that subscriptions created elsewhere can also be released by dispose.
     */
    public void markSubscriptionToDispose(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void dispose() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        // Clearing lets the helper be reused after dispose, as in repeated start and stop cycles,
        // without unsubscribing old entries again.
        subscriptions.clear();
    }
}

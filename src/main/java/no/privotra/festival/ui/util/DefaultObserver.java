package no.privotra.festival.ui.util;

import no.privotra.festival.raporting.WtfReporter;

import rx.Observer;

/**
 * An Observer that ignores completion and reports errors; subclasses give onNext.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        WtfReporter.obtain().log("Loading failed", e);
    }
}

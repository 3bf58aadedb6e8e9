package no.privotra.festival.raporting;

import android.util.Log;

/**
 * Reports failures that the app can't do anything about to the Android log.
 */
public class WtfReporter {

    private static final String TAG = "Festival";
    private static final WtfReporter INSTANCE = new WtfReporter();

    public static WtfReporter obtain() {
        return INSTANCE;
    }

    public void log(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}

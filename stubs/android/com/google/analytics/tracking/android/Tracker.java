/*
 * Stand-in for Google Analytics v2's Tracker: a screen view goes to the Android log instead of the
 * analytics service.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    public void sendView(String appScreen) {
        Log.i("Tracker", "view " + appScreen);
    }
}

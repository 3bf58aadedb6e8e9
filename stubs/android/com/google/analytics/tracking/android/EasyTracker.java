/*
 * Stand-in for Google Analytics v2's EasyTracker (an analytics service that can't be reached
 * here): hands out the one Tracker.
 */
package com.google.analytics.tracking.android;

public class EasyTracker {

    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }
}

package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, which is not rebuilt: only the members the app calls, under
 * the names it calls them by. It keeps what it is told and sends nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** Kept as told by a(int). */
    public int dispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }

    public void a(int value) {
        dispatchPeriod = value;
    }
}

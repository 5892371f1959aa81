package com.google.android.gms.analytics;

/**
 * Stand-in for an analytics tracker: it keeps its property id and the switches it is given, and
 * sends nothing.
 */
public class Tracker {

    public final String propertyId;
    public final boolean[] switches = new boolean[3];

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void a(boolean on) {
        switches[0] = on;
    }

    public void b(boolean on) {
        switches[1] = on;
    }

    public void c(boolean on) {
        switches[2] = on;
    }
}

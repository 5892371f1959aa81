/*
 * Application subclass that lazily creates and caches one Google Analytics tracker per TrackerId.
 * It configures the global and app trackers when the process starts.
 */
package nono.camera.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import nono.camera.util.TrackerId;

public class NonoApplication extends Application {

    /**
     * Synchronized so concurrent callers get a single cached tracker per id. GLOBAL_TRACKER uses
     * the first property ID and any other id gets a tracker for the second.
     */
    public synchronized Tracker getTracker(TrackerId id) {
        if (!trackers.containsKey(id)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if (id == TrackerId.GLOBAL_TRACKER) tracker = analytics.newTracker("UA-00000000-1");
            else tracker = analytics.newTracker("UA-00000000-2");
            trackers.put(id, tracker);
        }
        return trackers.get(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs at process start, so both trackers exist and are configured before any activity
        // asks for them.
        initTrackers();
    }

    private void initTrackers() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.a(90);
        Tracker tracker = getTracker(TrackerId.GLOBAL_TRACKER);
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
        tracker = getTracker(TrackerId.APP_TRACKER);
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }

    private HashMap<TrackerId, Tracker> trackers = new HashMap<>();
}

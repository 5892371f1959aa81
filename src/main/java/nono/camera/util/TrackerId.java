/*
 * Keys for the two analytics trackers; AppTest expects one tracker per key, each with its own
 * property id.
 */
package nono.camera.util;

public enum TrackerId {
    GLOBAL_TRACKER,
    APP_TRACKER
}

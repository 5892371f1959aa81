/*
 * Passes debug messages straight to Log.d with no filtering of its own.
 */
package nono.camera.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

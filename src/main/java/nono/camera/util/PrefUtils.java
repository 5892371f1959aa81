/*
 * Reads string settings from the package's default SharedPreferences, the same store that AppTest
 * edits through PreferenceManager.
 */
package nono.camera.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Reads the app's default shared preferences; null when the key is unset.
     */
    public static String getString(Context context, String key) {
        // A key stored with a non-string value makes getString throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}

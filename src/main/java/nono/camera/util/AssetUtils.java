/*
 * Reads images out of the APK's assets folder, for display and for tests that compare pixels.
 */
package nono.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * Decodes a bundled asset; null when it can't be read.
     */
    public static Bitmap loadBitmap(Context context, String file) {
        // try-with-resources closes the stream on every path. A file that opens but is not an
        // image makes decodeStream return null rather than throw, so callers get null in both
        // cases.
        try (InputStream in = context.getAssets().open(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

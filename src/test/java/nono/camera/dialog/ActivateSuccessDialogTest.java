/*
 * Shows ActivateSuccessDialog over a plain Robolectric activity and checks three things: that its
 * image is the bundled success screenshot pixel for pixel, that the image's parent is sized from
 * the screen width, and that its button closes it.
 */
package nono.camera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import nono.camera.util.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivateSuccessDialogTest {

    @Test
    public void showsTheBundledScreenshotAtItsWidthAndItsButtonDismissesIt() {
        // The dialog is given a started activity rather than the application, since showing a
        // dialog needs an activity window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivateSuccessDialog dialog = new ActivateSuccessDialog(activity);
        dialog.show();

        ImageView img = dialog.findViewById(R.id.img);
        // sameAs compares dimensions, config and every pixel, so the drawable must hold the
        // decoded asset at its own size.
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(AssetUtils.loadBitmap(activity, "success_screenshot.png")));
        // 85% of the 320 px wide portrait screen, under the 320 px cap
        assertEquals(272, ((View) img.getParent()).getLayoutParams().width);

        dialog.findViewById(R.id.btn).performClick();
        // performClick runs the listener synchronously, so the dismissal shows without idling the
        // looper.
        assertFalse(dialog.isShowing());
    }
}

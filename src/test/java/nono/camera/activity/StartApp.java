/*
 * Serves both as a runnable entry test and as the helper set for the other activity tests. The
 * static helpers all work on Robolectric's one application for the test. install and
 * connectLicense change its package manager and bind results, so they must run before the launch
 * or resume they are meant to affect. awaitPages bridges the real-time loader thread and the
 * paused main looper.
 */
package nono.camera.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import java.io.FileOutputStream;
import java.time.Duration;

import nono.camera.license.UnpaidLicense;
import nono.camera.util.AppUtils;
import nono.camera.util.AssetUtils;
import nono.camera.view.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start. Robolectric hosts Android; this class does the host's part: it marks the
 * packages named in -Dinstalled as installed, connects the licence-service stand-in as Android
 * does when the companion camera app is installed, launches PreviewActivity, prints what the
 * screen shows and saves it as target/preview.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // AppTest shows that splitComma gives no parts for an empty string and keeps spaces. So
        // -Dinstalled= installs nothing, and names must be written without spaces after commas.
        for (String pkg : AppUtils.splitComma(System.getProperty("installed"))) install(pkg);
        connectLicense(new UnpaidLicense());
        PreviewActivity activity = launch().get();
        ViewPager pager = pager(activity);
        // Prints children in view order, which need not be page order; see PreviewTest.pageZero.
        for (int i = 0; i < pager.getChildCount(); i++) {
            System.out.println("page: screenshot/" + screenshotShown((ImageView) pager.getChildAt(i)) + ".png");
        }
        System.out.println("ad shows: " + adShows(activity));
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup in launch having
        // laid the window out.
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/preview.png")) {
            // The quality value has no effect on PNG, which is lossless. The target folder must
            // already exist, since FileOutputStream does not create folders.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/preview.png");
    }

    /**
     * Registers a package with only its name set. Per AppTest, that is enough for
     * isCameraAppInstalled and the other AppUtils checks to see it.
     */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The intent must describe what PreviewActivity binds with, a package only, for the shadow to
     * hand this binder to that bind.
     */
    static void connectLicense(IBinder binder) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage(AppUtils.PACKAGE_CAMERA), new ComponentName(AppUtils.PACKAGE_CAMERA, "License"), binder);
    }

    /** Starts the preview as the launcher does and runs the main looper until every page has loaded. */
    static ActivityController<PreviewActivity> launch() throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible, so the bind and the first
        // adapter pass have happened by the time it returns.
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        awaitPages(controller.get());
        return controller;
    }

    static void awaitPages(PreviewActivity activity) throws InterruptedException {
        ViewPager pager = pager(activity);
        // At most 500 rounds of a 10 ms sleep plus 50 ms of looper time, which is at least five
        // seconds of real time before giving up.
        for (int tries = 0; tries < 500; tries++) {
            // The loader decodes on its own thread, in real time, and waits on Robolectric's clock.
            Thread.sleep(10);
            // Advances the paused main looper's clock and runs whatever falls due, including work
            // posted from the loader thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // An empty pager counts as not loaded, so a pass that runs before the adapter adds its
            // pages cannot end the wait early.
            boolean loaded = pager.getChildCount() > 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                loaded &= ((ImageView) pager.getChildAt(i)).getDrawable() != null;
            }
            if (loaded) {
                // and past the loader's fade-in
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
        }
        throw new AssertionError("screenshots did not load");
    }

    static ViewPager pager(PreviewActivity activity) {
        return ((PagerContainer) activity.findViewById(R.id.pager_container)).getViewPager();
    }

    static boolean adShows(PreviewActivity activity) {
        ViewGroup ads = activity.findViewById(R.id.preview_ad_container);
        // Visibility alone is not enough: hideAds removes the banner but leaves the container
        // visible and empty.
        return ads.getVisibility() == View.VISIBLE && ads.getChildCount() > 0;
    }

    /** The name of the bundled screenshot whose colour the page shows. */
    static String screenshotShown(ImageView view) throws Exception {
        // Expects a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Each bundled screenshot is sampled at its corner and the page at its centre, so this
        // relies on every screenshot being one solid colour.
        int colour = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        Context context = view.getContext();
        for (String file : AppUtils.listAssets(context, "screenshot")) {
            // The first asset whose colour matches wins, named without .png; for example, 02.png
            // gives 02.
            if (AssetUtils.loadBitmap(context, "screenshot/" + file).getPixel(0, 0) == colour) return file.replace(".png", "");
        }
        return "unknown";
    }
}

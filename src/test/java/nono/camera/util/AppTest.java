/*
 * Tests the application class and AppUtils against Robolectric's application, package manager and
 * assets. The tests cover one analytics tracker per TrackerId, the store link chosen from a saved
 * preference, copying an asset folder to disk, the installed-package checks, and how splitComma
 * splits its input.
 */
package nono.camera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import nono.camera.activity.StartApp;
import nono.camera.application.NonoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric builds a fresh application for each test, so preferences and installed packages
     * set in one test do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startUpMakesOneTrackerPerId() {
        // The cast holds only while the manifest names NonoApplication as the application class.
        NonoApplication nono = (NonoApplication) app;
        Tracker global = nono.getTracker(TrackerId.GLOBAL_TRACKER);
        // Asking twice for the same id must return the same object, not a new tracker.
        assertSame(global, nono.getTracker(TrackerId.GLOBAL_TRACKER));
        // The two ids must map to different property ids.
        assertNotEquals(global.propertyId, nono.getTracker(TrackerId.APP_TRACKER).propertyId);
    }

    @Test
    public void openMarketDefaultOpensThePreferredPackageOrElseTheFotoApp() {
        // commit writes synchronously, so the value is in place before openMarketDefault reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("install_package_name", AppUtils.PACKAGE_CAMERA).commit();
        AppUtils.openMarketDefault(app);
        // Only the prefix is checked; the link carries further query parameters after the id.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=" + AppUtils.PACKAGE_CAMERA + "&"));

        // An empty saved name falls back to the foto package's store page.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("install_package_name", "").commit();
        AppUtils.openMarketDefault(app);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=" + AppUtils.PACKAGE_FOTO + "&"));

        // no store app to open it: nothing is thrown
        shadowOf(app).checkActivities(true);
        AppUtils.openMarketDefault(app);
    }

    @Test
    public void copyAssetDirCopiesFileForFile() throws Exception {
        // A fresh temporary folder, so no leftover files throw off the count comparison.
        File dir = Files.createTempDirectory("screenshot").toFile();
        AppUtils.copyAssetDir(app, "screenshot", dir.getPath());
        String[] names = AppUtils.listAssets(app, "screenshot");
        // Same number of files, then byte-identical content name by name.
        assertEquals(names.length, dir.list().length);
        for (String name : names) {
            try (InputStream in = app.getAssets().open("screenshot/" + name)) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(dir, name).toPath()));
            }
        }
    }

    @Test
    public void installedPackagesFollowThePackageManager() {
        assertFalse(AppUtils.isCameraAppInstalled(app));
        StartApp.install(AppUtils.PACKAGE_CAMERA);
        assertTrue(AppUtils.isCameraAppInstalled(app));
        assertFalse(AppUtils.isFotoAppInstalled(app));
        // An empty package name is never reported as installed.
        assertFalse(AppUtils.isPackageInstalled(app, ""));
    }

    @Test
    public void splitCommaKeepsUntrimmedPartsAndGivesNoneForEmptyInput() {
        assertEquals(0, AppUtils.splitComma("").length);
        // The trailing comma adds no empty part, and the space before b is kept.
        assertArrayEquals(new String[]{"a", " b"}, AppUtils.splitComma("a, b,"));
    }
}

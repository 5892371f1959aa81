/*
 * Robolectric tests of PreviewActivity against a simulated package manager and a simulated bound
 * service. The first test installs companion packages one at a time and checks which screenshot
 * page zero shows after each pause and resume. The second drives the service connection by hand
 * with binders that answer paid, throw, or disconnect, then checks the paid flag and the ad
 * banner. Both rely on StartApp to launch, wait for the pages that load off the main thread, and
 * name a screenshot by its colour.
 */
package nono.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import nono.camera.license.LicenseStub;
import nono.camera.license.UnpaidLicense;
import nono.camera.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @Test
    public void pageZeroShowsTheInstalledCompanionAppAndRechecksOnResume() throws Exception {
        ActivityController<PreviewActivity> controller = StartApp.launch();
        ViewPager pager = StartApp.pager(controller.get());
        // One page per comma-separated name in package_screenshot plus one more; with three names,
        // getCount must be 4.
        int names = controller.get().getString(R.string.package_screenshot).split(",").length;
        assertEquals(names + 1, pager.getAdapter().getCount());
        // With nothing installed, page zero is screenshot 00.
        assertEquals("00", pageZero(pager));

        StartApp.install(AppUtils.PACKAGE_CAMERA);
        // Pausing and resuming runs onResume, whose notifyDataSetChanged rebuilds the pages;
        // awaitPages then waits for the new images.
        controller.pause().resume();
        StartApp.awaitPages(controller.get());
        assertEquals("02", pageZero(pager));

        // The camera package is still installed here, so 01 means the foto app decides page zero
        // when both are present.
        StartApp.install(AppUtils.PACKAGE_FOTO);
        controller.pause().resume();
        StartApp.awaitPages(controller.get());
        assertEquals("01", pageZero(pager));
    }

    /**
     * Child order in a ViewPager need not follow page order, so page zero is taken to be the
     * leftmost child by getLeft.
     */
    private static String pageZero(ViewPager pager) throws Exception {
        View first = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() < first.getLeft()) first = pager.getChildAt(i);
        }
        return StartApp.screenshotShown((ImageView) first);
    }

    @Test
    public void unpaidShowsAnAdPaidHidesItAFailedCallChangesNothingAndADisconnectDropsTheBinder() throws Exception {
        // Must run before launch so that the bind made in onCreate receives this binder.
        StartApp.connectLicense(new UnpaidLicense());
        ActivityController<PreviewActivity> controller = StartApp.launch();
        PreviewActivity activity = controller.get();
        // UnpaidLicense is in this process, so asInterface returns it directly; its false answer
        // leaves the ad showing.
        assertFalse(activity.paid);
        assertTrue(StartApp.adShows(activity));
        // The connection the activity registered. Calling it directly simulates later service
        // events without binding again.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        ComponentName name = new ComponentName(AppUtils.PACKAGE_CAMERA, "License");

        // A binder from another process: asInterface hands back a proxy that transacts.
        connection.onServiceConnected(name, new LicenseStub() {
            @Override
            public boolean hasPaid() {
                return true;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Hiding the local object sends hasPaid through Proxy.hasPaid and onTransact, so
                // the marshalling on both sides runs in one process.
                return null;
            }
        });
        assertTrue(activity.paid);
        assertFalse(StartApp.adShows(activity));

        // This binder keeps the default queryLocalInterface, so asInterface returns the object
        // itself and its RemoteException reaches the activity directly.
        connection.onServiceConnected(name, new LicenseStub() {
            @Override
            public boolean hasPaid() throws RemoteException {
                throw new RemoteException();
            }
        });
        // The failed call leaves paid at its last value, true, and the ad stays hidden.
        assertTrue(activity.paid);
        assertFalse(StartApp.adShows(activity));

        connection.onServiceDisconnected(name);
        assertNull(activity.license);
        controller.destroy();
        // destroy must unbind exactly the connection that was bound, which the shadow records.
        assertEquals(connection, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().get(0));
    }
}

/*
 * Shows a pager of screenshots and binds to a service in the companion camera package for as long
 * as the activity lives: it binds in onCreate and unbinds in onDestroy. The adapter is refreshed
 * on every resume, so the pages follow what has been installed in the meantime. The license and
 * paid fields track what that service connection reports.
 */
package nono.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import nono.camera.license.ILicense;
import nono.camera.util.AppUtils;
import nono.camera.view.PagerContainer;

/**
 * The launcher: pages through screenshots of the companion app and, once the companion's licence
 * service answers, hides or shows ads.
 */
public class PreviewActivity extends Activity {

    static final String LOG_TAG = PreviewActivity.class.getSimpleName();

    /**
     * PreviewTest shows that paid starts false, turns true once a hasPaid call answers true, keeps
     * its last value when a call throws, and that license goes back to null on a disconnect.
     */
    ILicense license;
    boolean paid;
    private ScreenshotPagerAdapter adapter;
    private PreviewServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        adapter = new ScreenshotPagerAdapter(this);
        ((PagerContainer) findViewById(R.id.pager_container)).getViewPager().setAdapter(adapter);
        // hasPaid is a remote call into the companion camera app's licence service.
        connection = new PreviewServiceConnection(this);
        // The intent names only a package. The same connection object must reach unbindService in
        // onDestroy.
        bindService(new Intent().setPackage(AppUtils.PACKAGE_CAMERA), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the pages each time the activity comes back, which is how a companion app
        // installed meanwhile changes the first page.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}

/*
 * Binds the preview screen to a license service. Once connected, it stores the service interface
 * on the activity and asks whether the user has paid. It then either hides ads or shows them in
 * the preview's ad container. On disconnect it sets the stored interface back to null, so later
 * reads of activity.license see null.
 */
package nono.camera.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.ViewGroup;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import nono.camera.ad.AdManager;
import nono.camera.license.LicenseStub;
import nono.camera.util.Logger;

class PreviewServiceConnection implements ServiceConnection {
    final PreviewActivity activity;

    PreviewServiceConnection(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug(PreviewActivity.LOG_TAG, "onServiceConnected");
        activity.license = LicenseStub.asInterface(service);
        // Any exception from the service call or the ad setup is printed and swallowed. If hasPaid
        // throws, activity.paid keeps its previous value and neither ad branch runs.
        try {
            activity.paid = activity.license.hasPaid();
            Logger.debug(PreviewActivity.LOG_TAG, "has user paid for license: " + activity.paid);
            if (activity.paid) {
                AdManager.getInstance().hideAds();
            } else {
                ViewGroup adContainer = activity.findViewById(R.id.preview_ad_container);
                AdManager.getInstance().showAds(adContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug(PreviewActivity.LOG_TAG, "onServiceDisconnected");
        activity.license = null;
    }
}

package nono.camera.ad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not rebuilt: showAds puts one plain placeholder banner
 * into the container, hideAds takes it away.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();
    private View banner;

    public static AdManager getInstance() {
        return instance;
    }

    public void showAds(ViewGroup container) {
        hideAds();
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setVisibility(View.VISIBLE);
        banner = view;
    }

    public void hideAds() {
        if (banner != null && banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
    }
}

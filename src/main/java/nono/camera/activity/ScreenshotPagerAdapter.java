/*
 * Supplies screenshot pages to a ViewPager in the preview screen, each page an ImageView that
 * Picasso loads from the app's screenshot assets. The item list holds a placeholder for page 0,
 * followed by the comma-separated names from a string resource. Page 0 instead picks its image by
 * which companion app is installed. Pages are added to and removed from the container on demand.
 * Every position is reported as changed, so the pager rebuilds all pages on notifyDataSetChanged.
 */
package nono.camera.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import emoji.stickers.camera.stickers.sweet_cute_love_heart_stickers.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nono.camera.util.AppUtils;
import nono.camera.util.Logger;

class ScreenshotPagerAdapter extends PagerAdapter {
    final PreviewActivity activity;

    public ScreenshotPagerAdapter(PreviewActivity activity) {
        this.activity = activity;
        // Reserves position 0; this entry is never read, because instantiateItem chooses page 0's
        // image itself. An empty resource string leaves this as the only page.
        items.add("0");
        items.addAll(Arrays.asList(AppUtils.splitComma(this.activity.getString(R.string.package_screenshot))));
    }

    private List<String> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // page 0 is checked again against the installed apps.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(PreviewActivity.LOG_TAG, String.format("instantiateItem, position: %d", position));
        ImageView imgView = new ImageView(activity);
        // The first page depends on which companion app is installed
        String file = String.format("file:///android_asset/screenshot/%s.png",
                position == 0 ? AppUtils.isPackageInstalled(activity, AppUtils.PACKAGE_FOTO)
                        ? "01"
                        : AppUtils.isPackageInstalled(activity, AppUtils.PACKAGE_CAMERA)
                        ? "02"
                        : "00"
                        : items.get(position));
        // fit() needs the target view's size, so Picasso waits until the ImageView has been
        // measured in the container before loading.
        Picasso.with(activity)
                .load(file)
                .fit()
                .centerInside()
                .into(imgView);
        container.addView(imgView);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug(PreviewActivity.LOG_TAG, String.format("destroyItem, position: %d", position));
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

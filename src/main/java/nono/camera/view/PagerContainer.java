/*
 * Wraps a ViewPager so neighbouring pages drawn outside the pager's bounds stay visible and
 * swipeable. Clipping of children is turned off and the container uses a software layer. While the
 * pager is scrolling, each scroll callback redraws the container so the unclipped side pages
 * follow. Touches that reach the container's own onTouchEvent are shifted relative to the
 * container's center and dispatched to the pager. The pager must be the container's first child
 * once inflation finishes.
 */
package nono.camera.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    boolean scrolling = false;
    private Point center = new Point();
    private Point touchOrigin = new Point();

    public PagerContainer(Context context) {
        super(context);
        setupView();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Invalidating only while the scroll state is not idle limits redraws to active swipes and
        // settling.
        if (scrolling) invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // An empty container gives null here and a NullPointerException on the next line; a
            // first child of another type gives a ClassCastException. Both are rethrown as
            // IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cached center is the target point for redirected touches; for example, a 720x400
        // container maps them to (360, 200).
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN records the origin, so every later event in the gesture is
                // shifted by the same offset and keeps its direction and distance. For example, a
                // down at (50, 100) in a 720x400 container is offset by (310, 100) to (360, 200).
                touchOrigin.x = (int) ev.getX();
                touchOrigin.y = (int) ev.getY();
                break;
        }
        // Forward touches outside the pager as if they started at its center
        ev.offsetLocation(center.x - touchOrigin.x, center.y - touchOrigin.y);
        return viewPager.dispatchTouchEvent(ev);
    }
}

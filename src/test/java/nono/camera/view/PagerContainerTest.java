/*
 * Tests PagerContainer, the layout that hosts a narrower ViewPager. Touches anywhere in the
 * container must reach the pager shifted as if they began at the pager's centre. The container
 * must invalidate itself on page scrolls only while a scroll is in progress. onFinishInflate must
 * reject a first child that is not a ViewPager.
 */
package nono.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerContainerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Mimics inflation by adding the child first, since onFinishInflate checks the first child.
     */
    private PagerContainer inflated(View child) {
        PagerContainer container = new PagerContainer(context);
        container.addView(child);
        container.onFinishInflate();
        return container;
    }

    @Test
    public void touchesOnTheContainerReachThePagerAsIfStartedAtItsCentre() {
        ViewPager pager = new ViewPager(context);
        PagerContainer container = inflated(pager);
        // The container is 400 by 200 with a 100-wide pager in the middle, so the pager's centre
        // in container space is (200, 100).
        container.layout(0, 0, 400, 200);
        pager.layout(150, 0, 250, 200);
        List<PointF> seen = new ArrayList<>();
        pager.setOnTouchListener((v, e) -> seen.add(new PointF(e.getX(), e.getY())));

        // The down at (10, 50) arrives as (200, 100). The offset (190, 50) found from it is
        // applied to later events, so the move at (30, 60) arrives as (220, 110).
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 60, 0));
        assertEquals(Arrays.asList(new PointF(200, 100), new PointF(220, 110)), seen);
    }

    @Test
    public void redrawsOnlyWhileThePagerScrolls() {
        PagerContainer container = inflated(new ViewPager(context));
        container.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        // Clears the flag so that only an invalidation from the next call counts.
        shadowOf(container).clearWasInvalidated();
        // While settling, each scroll callback invalidates the container.
        container.onPageScrolled(0, 0.5f, 50);
        assertTrue(shadowOf(container).wasInvalidated());

        // Once idle, the same callback no longer invalidates.
        container.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        shadowOf(container).clearWasInvalidated();
        container.onPageScrolled(0, 0.5f, 50);
        assertFalse(shadowOf(container).wasInvalidated());
    }

    @Test
    public void aFirstChildThatIsNoViewPagerIsRefused() {
        // onFinishInflate throws IllegalStateException when the first child is a plain View.
        assertThrows(IllegalStateException.class, () -> inflated(new View(context)));
    }
}

/*
 * Checks that ViewLocationUtil.getLocationInWindowOffset gives the view's location in its window
 * minus the left and top insets of the status bars and display cutout, and the raw location when
 * the edge-to-edge flag is on. The anonymous View returns the insets field, so the test can swap
 * insets without touching the window.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import android.widget.FrameLayout;
import com.facebook.react.views.view.WindowUtilKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewLocationUtilTest {
    WindowInsets insets;

    @Test
    public void subtractsStatusBarAndCutoutInsets() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(a) {
            public WindowInsets getRootWindowInsets() { return insets; }
        };
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(10, 10);
        lp.setMargins(70, 90, 0, 0);
        a.setContentView(view, lp);
        ShadowLooper.idleMainLooper();
        Point raw = ViewLocationUtil.getLocationInWindowOffset(view);
        // insets is still null here, and this result serves as the raw location in the later
        // comparisons.
        assertTrue(raw.x >= 70 && raw.y >= 90);
        // Navigation bars are not in the mask; per side the largest inset counts.
        insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.displayCutout(), Insets.of(16, 30, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(40, 0, 0, 48)).build();
        // Left is max(0, 16) = 16 and top is max(24, 30) = 30; the navigation bars' 40 and 48
        // change nothing.
        assertEquals(new Point(raw.x - 16, raw.y - 30), ViewLocationUtil.getLocationInWindowOffset(view));
        WindowUtilKt.setEdgeToEdgeFeatureFlag(true);
        // The flag is global, so finally switches it off again even when the assertion fails,
        // leaving other tests unaffected.
        try {
            assertEquals(raw, ViewLocationUtil.getLocationInWindowOffset(view));
        } finally {
            WindowUtilKt.setEdgeToEdgeFeatureFlag(false);
        }
    }
}

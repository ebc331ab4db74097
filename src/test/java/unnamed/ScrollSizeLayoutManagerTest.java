/*
 * Checks that ScrollSizeLayoutManager lays out extra items beyond the visible area, as much as the
 * ScrollHost anchor's height or width depending on its last constructor argument, and that smooth
 * scrolling still reaches a distant position. list() builds a 100 by 100 RecyclerView of 30 items,
 * each at least 50 px tall, over a 100 by 200 anchor.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScrollSizeLayoutManagerTest {
    RecyclerView list(int sizeBy) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(a);
        // Laid out by hand so the anchor is 100 wide and 200 tall without being attached to any
        // window.
        anchor.layout(0, 0, 100, 200);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new ScrollSizeLayoutManager(new ScrollHost(anchor), 1, sizeBy));
        rv.setAdapter(new Adapter<ViewHolder>() {
            public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(a);
                item.setMinimumHeight(50);
                return new ViewHolder(item) { };
            }
            public void onBindViewHolder(ViewHolder holder, int position) { }
            public int getItemCount() { return 30; }
        });
        a.setContentView(rv, new ViewGroup.LayoutParams(100, 100));
        ShadowLooper.idleMainLooper();
        return rv;
    }

    @Test
    public void extraSpaceByOrientationAndSmoothScroll() {
        // 100 px shown plus the anchor's height (200) or width (100), in items of 50 px
        assertEquals(6, list(1).getChildCount());
        // With 1 the height counts, (100 + 200) / 50 = 6 items; with 0 the width counts, (100 +
        // 100) / 50 = 4.
        RecyclerView rv = list(0);
        assertEquals(4, rv.getChildCount());
        rv.smoothScrollToPosition(20);
        assertTrue(rv.getLayoutManager().isSmoothScrolling());
        // Five seconds of looper time lets the smooth scroll finish; position 20 is far past the
        // laid-out items, so finding its view shows the scroll arrived.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
        assertNotNull(rv.getLayoutManager().findViewByPosition(20));
    }
}

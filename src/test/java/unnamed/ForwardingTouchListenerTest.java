/*
 * Drives a ForwardingTouchListener on a button with synthetic touch events. It checks when the
 * listener starts forwarding the gesture to a popup's list: after a drag leaves the view by more
 * than the touch slop, or after a long press. While forwarding, moves press list items, and a
 * release over an item clicks it, ends forwarding and dismisses the popup.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;
import android.widget.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForwardingTouchListenerTest {
    /**
     * Read by the anonymous popup's isShowing and cleared by its dismiss, so the test can see
     * whether the listener closed it.
     */
    boolean showing = true;
    int clicked = -1;
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    Button view = new Button(a);
    PopupListView list = new PopupListView(a);
    ShowablePopup popup = new ShowablePopup() {
        public boolean isShowing() { return showing; }
        public void dismiss() { showing = false; }
        public PopupListView getListView() { return list; }
    };
    ForwardingTouchListener listener = new ForwardingTouchListener(view) {
        public ShowablePopup getPopup() { return popup; }
        public boolean onForwardingStarted() { return true; }
    };

    void touch(int action, float y) {
        // Coordinates are view-local with x fixed at 10; downTime and eventTime are both 0.
        view.dispatchTouchEvent(obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void forwardsDragPastBoundsAndLongPress() {
        FrameLayout root = new FrameLayout(a);
        root.addView(view, 100, 50);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setOnItemClickListener((p, v, i, id) -> clicked = i);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 300);
        lp.topMargin = 200;
        root.addView(list, lp);
        a.setContentView(root);
        view.setOnTouchListener(listener);
        ShadowLooper.idleMainLooper();

        touch(ACTION_DOWN, 10);
        // The button is 50 px tall, so a move to 50 + slop - 1 stays inside the slop-extended
        // bounds and must not start forwarding.
        touch(ACTION_MOVE, 50 + listener.touchSlop - 1);
        assertFalse(listener.isForwarding);
        // 150 is far beyond 50 + slop, so forwarding begins.
        touch(ACTION_MOVE, 150);
        assertTrue(listener.isForwarding);
        View item = list.getChildAt(1);
        float y = 200 + item.getTop() + item.getHeight() / 2f; // the list is 200 px below
        touch(ACTION_MOVE, y);
        assertTrue(item.isPressed());
        touch(ACTION_UP, y);
        assertEquals(1, clicked);
        // The release over the item both stopped forwarding and dismissed the popup.
        assertFalse(listener.isForwarding || showing);

        touch(ACTION_DOWN, 10);
        assertTrue(view.isPressed());
        // Holding still for the long-press timeout starts forwarding without any move, and the
        // button loses its pressed state.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(listener.longPressTimeout));
        assertTrue(listener.isForwarding);
        assertFalse(view.isPressed());
    }
}

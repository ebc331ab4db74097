package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The delayed steps of ForwardingTouchListener. Kind 0 (after the tap timeout) stops the parent
 * from intercepting the gesture; kind 1 (after the long-press timeout) starts forwarding when
 * onForwardingStarted agrees.
 */
public final class ForwardingRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int kind;

    public ForwardingRunnable(ForwardingTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = listener.view;
        if (kind == 0) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        if (!listener.onForwardingStarted()) {
            return;
        }
        // The view drops its own pressed and click handling.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
        listener.isForwarding = true;
    }
}

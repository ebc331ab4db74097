/*
 * Touch listener that hands a gesture over to a subclass-supplied popup list once a press on the
 * source view drags outside its slop-expanded bounds and onForwardingStarted agrees. While not
 * forwarding, onTouch tracks the pointer from ACTION_DOWN and posts the tap and long-press
 * runnables. A qualifying move cancels those runnables, stops the parent from intercepting and
 * sends the view a synthetic cancel. While forwarding, each event is translated into the list's
 * coordinates and passed on until the list declines it or the gesture ends; dismissPopup then
 * runs. isForwarding carries the mode from one event to the next.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * Scratch array reused by onTouch for screen locations, so no array is allocated per event.
     */
    public final int[] locationBuffer;
    /**
     * Set to onTouch's handled result after every event and cleared on detach.
     */
    public boolean isForwarding;
    /**
     * Pointer id recorded at the last ACTION_DOWN; moves are measured with this pointer. It is -1
     * after detach.
     */
    public int activePointerId;
    /**
     * Both runnables are created at the first ACTION_DOWN, then reused and reposted on each later
     * one.
     */
    public ForwardingRunnable longPressRunnable;
    public ForwardingRunnable tapRunnable;

    public ForwardingTouchListener(View view) {
        this.locationBuffer = new int[2];
        this.view = view;
        view.setLongClickable(true);
        // Registers for attach-state changes so that detaching resets the forwarding state.
        view.addOnAttachStateChangeListener(this);
        ViewConfiguration viewConfig = ViewConfiguration.get(view.getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts. For example, timeouts of 100 and 400 give
        // (400 + 100) / 2 = 250 ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public abstract ShowablePopup getPopup();

    public abstract boolean onForwardingStarted();

    public boolean dismissPopup() {
        ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Returns true here, so in onTouch a gesture that stops forwarding ends unhandled, unless
        // an override returns false.
        return true;
    }

    public final void cancelPendingPresses() {
        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }
        if (this.tapRunnable != null) {
            this.view.removeCallbacks(this.tapRunnable);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean isActive = this.isForwarding;
        boolean handled = false;
        if (isActive) {
            boolean keepForwarding = false;
            ShowablePopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupListView listPopupView = popup.getListView();
                if (listPopupView != null && listPopupView.isShown()) {
                    // Translate the event into the popup list's coordinate space
                    MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);
                    int[] location = this.locationBuffer;
                    // Converts view-local coordinates to list-local ones by adding the view's
                    // screen origin and subtracting the list's. For example, (5, 5) in a view at
                    // (10, 200) over a list at (0, 50) becomes (15, 155).
                    this.view.getLocationOnScreen(location);
                    dstEvent.offsetLocation(location[0], location[1]);
                    listPopupView.getLocationOnScreen(location);
                    dstEvent.offsetLocation(-location[0], -location[1]);
                    boolean listHandled = listPopupView.onForwardedEvent(dstEvent, this.activePointerId);
                    // The copy is recycled as soon as the list has consumed it; the original event
                    // is left untouched.
                    dstEvent.recycle();
                    int actionMasked = event.getActionMasked();
                    // Keep forwarding until the gesture ends
                    if (listHandled && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                        keepForwarding = true;
                    }
                }
            }
            // dismissPopup runs only when forwarding stops, because the OR short-circuits while
            // keepForwarding is true.
            handled = keepForwarding || !dismissPopup();
        } else {
            boolean needsForward = false;
            if (this.view.isEnabled()) {
                int actionMasked = event.getActionMasked();
                boolean startForwarding = false;
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked != MotionEvent.ACTION_UP) {
                        if (actionMasked == MotionEvent.ACTION_MOVE) {
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            // If the tracked pointer is not in this event (index below 0), the
                            // move never starts forwarding.
                            if (pointerIndex >= 0) {
                                float pointerX = event.getX(pointerIndex);
                                float pointerY = event.getY(pointerIndex);
                                // The bounds grow by touchSlop on every side. With a width of 100
                                // and a slop of 8, x from -8 up to but not including 108 counts as
                                // inside.
                                boolean inBounds = pointerX >= -this.touchSlop && pointerY >= -this.touchSlop && pointerX < (this.view.getRight() - this.view.getLeft()) + this.touchSlop && pointerY < (this.view.getBottom() - this.view.getTop()) + this.touchSlop;
                                if (inBounds) {
                                    startForwarding = false;
                                    needsForward = startForwarding;
                                } else {
                                    cancelPendingPresses();
                                    // The parent is told to stop intercepting even when
                                    // onForwardingStarted then returns false.
                                    this.view.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (onForwardingStarted()) {
                                        startForwarding = true;
                                    } else {
                                        startForwarding = false;
                                    }
                                }
                            }
                            needsForward = startForwarding;
                        } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                            cancelPendingPresses();
                        }
                    } else {
                        cancelPendingPresses();
                    }
                } else {
                    // Stores the id rather than the index, because pointer indices can shift in
                    // later events.
                    this.activePointerId = event.getPointerId(0);
                    if (this.tapRunnable == null) {
                        this.tapRunnable = new ForwardingRunnable(this, 0);
                    }
                    this.view.postDelayed(this.tapRunnable, this.tapTimeout);
                    if (this.longPressRunnable == null) {
                        this.longPressRunnable = new ForwardingRunnable(this, 1);
                    }
                    this.view.postDelayed(this.longPressRunnable, this.longPressTimeout);
                }
            }
            if (needsForward) {
                // Cancel the source view's own gesture handling
                long now = SystemClock.uptimeMillis();
                // A synthetic ACTION_CANCEL makes the source view drop its own press handling for
                // this gesture before the popup takes over.
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            handled = needsForward;
        }
        this.isForwarding = handled;
        if (handled) {
            return true;
        }
        // The event that ends forwarding still returns true, because isActive was set when it
        // arrived.
        return isActive;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Resets the mode and the pointer id so the next gesture starts fresh, and drops a pending
        // tap runnable.
        this.isForwarding = false;
        this.activePointerId = -1;
        if (this.tapRunnable != null) {
            this.view.removeCallbacks(this.tapRunnable);
        }
    }
}

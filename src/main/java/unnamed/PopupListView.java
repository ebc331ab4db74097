package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup, able to follow a gesture forwarded from another view.
 */
public class PopupListView extends ListView {
    private View pressedChild;

    public PopupListView(Context context) {
        super(context);
    }

    /**
     * Follows the pointer with the given id (the event in this list's coordinates): highlights the
     * item under it and, on release, clicks that item. Answers false when the gesture is cancelled,
     * the pointer is missing or the release is on no item: the forwarding then ends.
     */
    public boolean onForwardedEvent(MotionEvent event, int pointerId) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_CANCEL) {
                setPressedChild(null);
                return false;
            }
            return true;
        }
        int index = event.findPointerIndex(pointerId);
        if (index < 0) {
            setPressedChild(null);
            return false;
        }
        int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
        if (position == INVALID_POSITION) {
            setPressedChild(null);
            return action == MotionEvent.ACTION_MOVE;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        setPressedChild(child);
        if (action == MotionEvent.ACTION_UP) {
            setPressedChild(null);
            performItemClick(child, position, getItemIdAtPosition(position));
        }
        return true;
    }

    private void setPressedChild(View child) {
        if (pressedChild != null && pressedChild != child) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
    }
}

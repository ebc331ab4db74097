package unnamed;

/**
 * A popup that shows a list, as ForwardingTouchListener needs it.
 */
public interface ShowablePopup {
    boolean isShowing();

    void dismiss();

    PopupListView getListView();
}

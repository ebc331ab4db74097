package unnamed;

import android.view.View;

/**
 * Holds the view whose size ScrollSizeLayoutManager reports as extra layout space.
 */
public final class ScrollHost {
    public final View anchorView;

    public ScrollHost(View anchorView) {
        this.anchorView = anchorView;
    }
}

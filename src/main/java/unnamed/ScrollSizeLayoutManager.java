/*
 * LinearLayoutManager that has RecyclerView lay out extra space before and after the visible area,
 * equal to one anchor view's width or height. It smooth-scrolls with a plain LinearSmoothScroller.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSizeLayoutManager extends LinearLayoutManager {
    public final ScrollHost host;
    public final int extraSpaceOrientation;

    /**
     * The first orientation goes to LinearLayoutManager. The second chooses which anchor dimension
     * calculateExtraLayoutSpace reports.
     */
    public ScrollSizeLayoutManager(ScrollHost host, int orientation, int extraSpaceOrientation) {
        // Passes no Context and no reverse layout; only the orientation reaches
        // LinearLayoutManager.
        super(null, orientation, false);
        this.host = host;
        this.extraSpaceOrientation = extraSpaceOrientation;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] output) {
        View anchorView = this.host.anchorView;
        // HORIZONTAL reports the anchor's width on both the start and end sides; any other value
        // reports its height. For example, an anchor 1080 px wide adds 1080 px on each side. The
        // anchor is read on every layout pass, so a resize takes effect on the next one.
        if (extraSpaceOrientation == RecyclerView.HORIZONTAL) {
            output[0] = anchorView.getWidth();
            output[1] = anchorView.getWidth();
        } else {
            output[0] = anchorView.getHeight();
            output[1] = anchorView.getHeight();
        }
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

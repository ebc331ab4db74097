package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSizeLayoutManager extends LinearLayoutManager {
    public final ScrollHost host;
    public final int orientation;

    /**
     * The first orientation goes to LinearLayoutManager. The second chooses which anchor dimension
     * B0 reports.
     */
    public ScrollSizeLayoutManager(ScrollHost host, int orientation, int orientation2) {
        super(orientation);
        this.host = host;
        this.orientation = orientation2;
    }

    @Override
    public final void B0(ScrollState state, int[] output) {
        ScrollHost h = this.host;
        View root = h.anchorView;
        if (orientation == 0) {
            output[0] = root.getWidth();
            output[1] = h.anchorView.getWidth();
        } else {
            output[0] = root.getHeight();
            output[1] = h.anchorView.getHeight();
        }
    }

    @Override
    public final void y0(RecyclerView recycler, int position) {
        SmoothScrollAction context = new ContextSmoothScroller(recycler.getContext());
        context.targetPosition = position;
        z0(context);
    }
}

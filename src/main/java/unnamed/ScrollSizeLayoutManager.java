package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSizeLayoutManager extends LinearLayoutManager {
    public final ScrollHost host;
    public final int orientation;

    /**
     * The first orientation goes to LinearLayoutManager. The second chooses which anchor dimension
     * calculateExtraLayoutSpace reports.
     */
    public ScrollSizeLayoutManager(ScrollHost host, int orientation, int orientation2) {
        super(null, orientation, false);
        this.host = host;
        this.orientation = orientation2;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] output) {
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
    public final void smoothScrollToPosition(RecyclerView recycler, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller context = new androidx.recyclerview.widget.LinearSmoothScroller(recycler.getContext());
        context.setTargetPosition(position);
        startSmoothScroll(context);
    }
}

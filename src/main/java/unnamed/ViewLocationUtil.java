package unnamed;

import android.graphics.Insets;
import android.graphics.Point;
import android.view.View;

import com.facebook.react.views.view.WindowUtilKt;

public abstract class ViewLocationUtil {
    /**
     * With the edge-to-edge flag off, subtracts the root insets for mask 129 from the window
     * location. Without root insets, the raw window location is returned.
     */
    public static final Point getLocationInWindowOffset(View view) {
        int[] coords = new int[2];
        view.getLocationInWindow(coords);
        if (!WindowUtilKt.isEdgeToEdgeFeatureFlagOn()) {
            InsetsSnapshot inset = ViewInsets.getRootInsets(view);
            if (inset != null) {
                int mask = 129;
                Insets m = inset.impl.getInsets(mask);
                coords[0] -= m.left;
                coords[1] -= m.top;
            }
        }
        return new Point(coords[0], coords[1]);
    }
}

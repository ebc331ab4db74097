package unnamed;

import android.graphics.Insets;
import android.graphics.Point;
import android.view.View;
import android.view.WindowInsets;

import com.facebook.react.views.view.WindowUtilKt;

public abstract class ViewLocationUtil {
    /**
     * With the edge-to-edge flag off, subtracts the root insets of the status bars and the display
     * cutout from the window location. Without root insets, the raw window location is returned.
     */
    public static final Point getLocationInWindowOffset(View view) {
        int[] coords = new int[2];
        view.getLocationInWindow(coords);
        if (!WindowUtilKt.isEdgeToEdgeFeatureFlagOn()) {
            InsetsSnapshot rootInsets = ViewInsets.getRootInsets(view);
            if (rootInsets != null) {
                Insets insets = rootInsets.impl.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
                coords[0] -= insets.left;
                coords[1] -= insets.top;
            }
        }
        return new Point(coords[0], coords[1]);
    }
}

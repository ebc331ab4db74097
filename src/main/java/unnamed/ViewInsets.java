package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ViewInsets {
    /**
     * The insets of the window that holds the view, or null when it has none (for example while
     * the view is not attached).
     */
    public static InsetsSnapshot getRootInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new InsetsSnapshot(insets);
    }
}

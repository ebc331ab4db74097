package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * The window insets of one moment; impl reads them by type mask.
 */
public final class InsetsSnapshot {
    public final Impl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /**
         * The insets of the types in mask (WindowInsets.Type bits), the largest on each side.
         */
        public Insets getInsets(int mask) {
            return insets.getInsets(mask);
        }
    }
}

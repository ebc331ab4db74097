package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A fragment as its owners see it: its context, its arguments, its view-model factory and the
 * manager of its child back stack.
 */
public class HostFragment {
    public final Context context;
    public Bundle arguments;
    public final ViewModelFactory defaultFactory = new ViewModelFactory();
    private final FragmentStackManager childManager = new FragmentStackManager();

    public HostFragment(Context context) {
        this.context = context;
    }

    public Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /**
     * defaultFactory, unless a subclass brings its own factory.
     */
    public ViewModelFactory getDefaultViewModelProviderFactory() {
        return defaultFactory;
    }

    public FragmentStackManager childManager() {
        return childManager;
    }
}

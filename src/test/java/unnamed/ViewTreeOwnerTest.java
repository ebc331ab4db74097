/*
 * Checks ViewTreeOwner, which gives a HostFragment's view tree a lifecycle, a saved-state
 * registry, a view model store and defaults for creating view models. The lifecycle registry is
 * only created once the owner is used, and the callback runs after the saved-state controller has
 * attached its observer. Creation extras gather the application, the fragment as saved-state
 * owner, the owner as store owner and the fragment's arguments. The default factory is built once
 * and reused, unless the fragment supplies its own.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.StateKeys.*;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeOwnerTest {
    public static class Model {
        /**
         * Keeps the constructor's arguments so the test can see what the default factory passed
         * in.
         */
        Object[] made;
        public Model(Application app, Bundle args) { made = new Object[] {app, args}; }
    }

    Application app = RuntimeEnvironment.getApplication();
    HostFragment f = new HostFragment(new ContextWrapper(app));
    ViewModelStore store = new ViewModelStore();
    // The lifecycle's observers when the callback runs: the saved-state registry's, once attached.
    int[] ready = {-1};
    /**
     * The callback reads this.owner, which is only set after the constructor returns, so the owner
     * must not run it during construction.
     */
    ViewTreeOwner owner = new ViewTreeOwner(f, store, () -> ready[0] = this.owner.lifecycleRegistry.getObserverCount());

    @Test
    public void comesUpOnFirstUseWithExtrasAndFactories() {
        assertNull(owner.lifecycleRegistry);
        assertSame(store, owner.getViewModelStore());
        assertNotNull(owner.getSavedStateRegistry());
        assertTrue(ready[0] > 0);
        // The host restores the saved state before the lifecycle moves on.
        owner.savedStateController.performRestore(null);
        owner.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(Lifecycle.State.STARTED, owner.getLifecycle().getCurrentState());

        // The arguments are set after the owner came up and still appear in the extras, so they
        // are read when the extras are built.
        f.arguments = new Bundle();
        assertEquals(Map.of(ExtrasKeys.APPLICATION_KEY, app, SAVED_STATE_OWNER, f, STORE_OWNER, owner,
                DEFAULT_ARGS, f.arguments), owner.getDefaultViewModelCreationExtras().map);
        ViewModelFactory factory = owner.getDefaultViewModelProviderFactory();
        assertSame(factory, owner.getDefaultViewModelProviderFactory());
        // The default factory builds Model through its (Application, Bundle) constructor, with the
        // app and the fragment's arguments.
        assertArrayEquals(new Object[] {app, f.arguments}, factory.create(Model.class).made);
        ViewModelFactory own = new ViewModelFactory();
        f = new HostFragment(app) {
            public ViewModelFactory getDefaultViewModelProviderFactory() { return own; }
        };
        // A fragment that supplies its own factory overrides the default; this owner is built with
        // a null callback.
        assertSame(own, new ViewTreeOwner(f, store, null).getDefaultViewModelProviderFactory());
    }
}

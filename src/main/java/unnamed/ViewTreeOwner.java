/*
 * Gives a HostFragment's view layer a lifecycle, a saved-state registry, a view-model store and a
 * view-model factory. The lifecycle registry and saved-state controller are created lazily by
 * ensureInitialized, which getLifecycle, getSavedStateRegistry and getViewModelStore call first.
 * handleLifecycleEvent does not initialise, so one of those getters must run before it. The
 * creation extras and the fallback factory both find the Application by unwrapping the fragment's
 * application context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

public final class ViewTreeOwner implements ViewModelFactoryProvider, SavedStateRegistryOwner, ViewModelStoreOwner {
    public final HostFragment owner;
    /**
     * Stays null until ensureInitialized; its null-ness is the only initialisation flag.
     */
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;
    /**
     * Caches the factory that getDefaultViewModelProviderFactory last returned.
     */
    public ViewModelFactory defaultFactory;
    public final Runnable onInitialized;
    public final ViewModelStore viewModelStore;

    public final void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    public final MutableExtras getDefaultViewModelCreationExtras() {
        HostFragment fragment = this.owner;
        // Requires an attached fragment, because requireContext is used.
        Context appContext = fragment.requireContext().getApplicationContext();
        Application application;
        // Unwrap context wrappers until the Application is found
        while (true) {
            // The loop stops at the first Application, or at the first context that is not a
            // ContextWrapper. In the second case application is null and APPLICATION_KEY is left
            // out.
            if (!(appContext instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (appContext instanceof Application) {
                application = (Application) appContext;
                break;
            }
            appContext = ((ContextWrapper) appContext).getBaseContext();
        }
        MutableExtras ex = new MutableExtras();
        Map extras = ex.map;
        if (application != null) {
            extras.put(ExtrasKeys.APPLICATION_KEY, application);
        }
        // The fragment is registered as the saved-state owner and this object as the view-model
        // store owner.
        extras.put(StateKeys.SAVED_STATE_OWNER, fragment);
        extras.put(StateKeys.STORE_OWNER, this);
        Bundle arguments = fragment.arguments;
        // Default arguments are added only when the fragment has any.
        if (arguments != null) {
            extras.put(StateKeys.DEFAULT_ARGS, arguments);
        }
        return ex;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.getSavedStateRegistry();
    }

    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            // Assigned before performAttach, which reads this owner's lifecycle; the nested
            // getLifecycle call then finds it non-null instead of initialising again.
            this.lifecycleRegistry = new LifecycleRegistry(this);
            SavedStateRegistryController controller = SavedStateRegistryController.create(this);
            this.savedStateController = controller;
            controller.performAttach();
            // Runs once, after the controller is attached.
            this.onInitialized.run();
        }
    }

    public ViewTreeOwner(HostFragment owner, ViewModelStore viewModelStore, Runnable onInitialized) {
        this.owner = owner;
        this.viewModelStore = viewModelStore;
        this.onInitialized = onInitialized;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        HostFragment owner = this.owner;
        ViewModelFactory existing = owner.getDefaultViewModelProviderFactory();
        // If the fragment reports a factory other than its own defaultFactory field, that factory
        // is used and cached as is.
        if (!existing.equals(owner.defaultFactory)) {
            this.defaultFactory = existing;
            return existing;
        }
        // Otherwise a SavedStateFactory is built once and reused on later calls.
        if (this.defaultFactory == null) {
            Context appContext = owner.requireContext().getApplicationContext();
            Application application;
            // Unwrap context wrappers until the Application is found
            while (true) {
                if (!(appContext instanceof ContextWrapper)) {
                    application = null;
                    break;
                }
                if (appContext instanceof Application) {
                    application = (Application) appContext;
                    break;
                }
                appContext = ((ContextWrapper) appContext).getBaseContext();
            }
            // application may be null when no Application is found in the wrapper chain.
            this.defaultFactory = new SavedStateFactory(application, owner, owner.arguments);
        }
        return this.defaultFactory;
    }

    public final LifecycleRegistry getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }
}

package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lifecycle, saved-state and view-model store owner for a fragment. Its registries are created
 * lazily on first access.
 */
public final class ViewTreeOwner implements ViewModelFactoryProvider, SavedStateOwner, ViewModelStoreProvider {
    public final HostFragment owner;
    public androidx.lifecycle.LifecycleRegistry lifecycleRegistry = null;
    public StateRegistryController savedStateController = null;
    public ViewModelFactory viewModelStore;
    public final ReadyCallback onDestroyCallback;
    public final ModelStore storeOwner;

    public final void observe(androidx.lifecycle.Lifecycle.Event observer) {
        // Requires ensureInitialized to have run first; before that lifecycleRegistry is null.
        lifecycleRegistry.handleLifecycleEvent(observer);
    }

    @Override
    public final MutableExtras getDefaultViewModelCreationExtras() {
        HostFragment fragment = this.owner;
        Context appContext = fragment.requireContext().getApplicationContext();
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
        MutableExtras ex = new MutableExtras();
        Map extras = (LinkedHashMap) ex.map;
        if (application != null) {
            extras.put(ExtrasKeys.APPLICATION_KEY, application);
        }
        extras.put(StateKeys.SAVED_STATE_OWNER, fragment);
        extras.put(StateKeys.STORE_OWNER, this);
        Bundle arguments = fragment.arguments;
        if (arguments != null) {
            extras.put(StateKeys.DEFAULT_ARGS, arguments);
        }
        return ex;
    }

    @Override
    public final ModelStore getViewModelStore() {
        ensureInitialized();
        return this.storeOwner;
    }

    @Override
    public final StateRegistry getSavedStateRegistry() {
        ensureInitialized();
        // ensureInitialized guarantees savedStateController is set here.
        return (StateRegistry) this.savedStateController.registry;
    }

    /**
     * Runs its body once. The controller is attached before the callback, so the callback sees a
     * ready registry.
     */
    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
            StateRegistryController controller = new StateRegistryController(this);
            this.savedStateController = controller;
            controller.attach();
            this.onDestroyCallback.run();
        }
    }

    public ViewTreeOwner(HostFragment owner, ModelStore storeOwner2, ReadyCallback listener) {
        this.owner = owner;
        this.storeOwner = storeOwner2;
        this.onDestroyCallback = listener;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        HostFragment owner = this.owner;
        ViewModelFactory existing = owner.getDefaultViewModelProviderFactory();
        if (!existing.equals(owner.defaultFactory)) {
            this.viewModelStore = existing;
            return existing;
        }
        if (this.viewModelStore == null) {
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
            this.viewModelStore = new SavedStateFactory(application, owner, owner.arguments);
        }
        return this.viewModelStore;
    }

    public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
        ensureInitialized();
        androidx.lifecycle.LifecycleRegistry result = this.lifecycleRegistry;
        return result;
    }
}

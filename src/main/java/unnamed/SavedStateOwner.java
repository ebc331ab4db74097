package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner with a saved-state registry.
 */
public interface SavedStateOwner extends LifecycleOwner {
    StateRegistry getSavedStateRegistry();
}

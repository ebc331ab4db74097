package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * The saved-state registry of an owner.
 */
public final class StateRegistry {
    /** The owner's lifecycle once its controller attached the registry; null before. */
    public Lifecycle lifecycle;
}

package unnamed;

/**
 * Makes the saved-state registry of an owner and attaches it to the owner's lifecycle.
 */
public final class StateRegistryController {
    public final SavedStateOwner owner;
    public final StateRegistry registry = new StateRegistry();

    public StateRegistryController(SavedStateOwner owner) {
        this.owner = owner;
    }

    public void attach() {
        registry.lifecycle = owner.getLifecycle();
    }
}

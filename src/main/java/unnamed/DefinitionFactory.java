package unnamed;

/**
 * Event listener that RfidScanner reports through: it holds the module whose sendEvent is called.
 */
public final class DefinitionFactory {
    public final Object module;

    public DefinitionFactory(Object module) {
        this.module = module;
    }
}

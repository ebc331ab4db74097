package unnamed;

/**
 * One layer of a registry entry: a type with the tag that carries the layers inside it.
 */
public final class RegistryLayer {
    public final Class<?> type;
    public final TagValue content;

    public RegistryLayer(Class<?> type, TagValue content) {
        this.type = type;
        this.content = content;
    }
}

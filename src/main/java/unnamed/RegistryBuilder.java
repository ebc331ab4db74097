package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegistryBuilder {
    private static final List<RegistryLayer> registry = new CopyOnWriteArrayList<>();

    /**
     * A layer of the given type around the tagged content.
     */
    public static RegistryLayer wrap(Class<?> type, TagValue inner) {
        return new RegistryLayer(type, inner);
    }

    /**
     * Attaches the tag to the layer.
     */
    public static TagValue withTag(RegistryLayer inner, int tag) {
        return new TagValue(tag, inner);
    }

    /**
     * Adds the entry to the registry.
     */
    public static void register(RegistryLayer entry) {
        registry.add(entry);
    }

    /**
     * The registered entries, in the order they were registered.
     */
    public static List<RegistryLayer> entries() {
        return Collections.unmodifiableList(registry);
    }
}

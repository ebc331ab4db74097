package unnamed;

/**
 * A tag, and the layer it is attached to (null for the innermost tag).
 */
public final class TagValue {
    public final int tag;
    public final RegistryLayer inner;

    public TagValue(int tag) {
        this(tag, null);
    }

    public TagValue(int tag, RegistryLayer inner) {
        this.tag = tag;
        this.inner = inner;
    }
}

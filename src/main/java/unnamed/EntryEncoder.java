package unnamed;

/**
 * Writes a registered entry into an encoder context.
 */
public interface EntryEncoder {
    void accept(Object obj, Object obj2);
}

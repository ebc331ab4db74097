package unnamed;

/**
 * Turns a message's payload into the bytes that are sent.
 */
public interface PayloadTransformer {
    Object apply(Object payload);
}

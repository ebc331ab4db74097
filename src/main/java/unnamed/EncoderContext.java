package unnamed;

/**
 * The context an entry is encoded into.
 */
public interface EncoderContext {
}

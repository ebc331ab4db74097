package unnamed;

/**
 * What a header map value refers to.
 */
public final class ValueReference {
}

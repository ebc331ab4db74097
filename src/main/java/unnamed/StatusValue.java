package unnamed;

/**
 * The status of a header map value.
 */
public final class StatusValue {
}

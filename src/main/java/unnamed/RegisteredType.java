package unnamed;

/**
 * The type that the registry's layers are registered under.
 */
public final class RegisteredType {
}

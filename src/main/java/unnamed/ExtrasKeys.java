/*
 * Holds the key under which the Application is placed in MutableExtras.
 */
package unnamed;

public final class ExtrasKeys {
    /** The Application. */
    public static final String APPLICATION_KEY = "application";
}

package unnamed;

public final class Checks {
    /**
     * Throws a NullPointerException with the message.
     */
    public static void nullError(String message) {
        throw new NullPointerException(message);
    }
}

package unnamed;

public final class ArgumentChecks {
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

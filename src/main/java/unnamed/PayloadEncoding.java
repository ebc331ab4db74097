package unnamed;

/**
 * How an event's payload bytes are encoded, by name.
 */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}

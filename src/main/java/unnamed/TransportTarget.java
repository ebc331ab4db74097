package unnamed;

/**
 * Where events go: the backend by name, its extra bytes, and the priority events are sent with.
 */
public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportTarget(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}

/*
 * Pairs a payload of any type with the priority it is sent at.
 */
package unnamed;

public final class TransportMessage {
    public final Object payload;
    public final EventPriority priority;

    public TransportMessage(Object payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}

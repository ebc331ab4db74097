package unnamed;

import java.util.Map;

/**
 * Collects the parts of a transport event. Kind 1, the only one, builds a TransportEvent.
 */
public final class EventBuilder {
    public String transportName;
    public Integer code;
    public EncodedBytes payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map<String, String> metadata;

    public EventBuilder(int kind) {
    }

    public TransportEvent build() {
        return new TransportEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}

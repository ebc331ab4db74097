package unnamed;

public interface EventClock {
    /**
     * The current time in milliseconds.
     */
    long getTime();
}

package unnamed;

/**
 * The scheduler that sends events, the wall clock and the uptime clock.
 */
public final class UploadEnvironment {
    public final EventScheduler scheduler;
    public final EventClock eventClock;
    public final EventClock uptimeClock;

    public UploadEnvironment(EventScheduler scheduler, EventClock eventClock, EventClock uptimeClock) {
        this.scheduler = scheduler;
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
    }
}

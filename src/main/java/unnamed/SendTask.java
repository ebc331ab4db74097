package unnamed;

/**
 * Queues an event for its target on the scheduler when run. Kind 0, the only one, is that job.
 */
public final class SendTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportTarget target;
    public final TransportEvent event;

    public SendTask(EventScheduler scheduler, TransportTarget target, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        scheduler.enqueue(this);
    }
}

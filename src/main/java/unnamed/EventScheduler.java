package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Keeps the events handed to it for sending, in order; tasks reach it through its executor.
 */
public final class EventScheduler {
    public final Executor executor;
    private final List<SendTask> queue = new ArrayList<>();

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }

    public synchronized void enqueue(SendTask task) {
        queue.add(task);
    }

    /**
     * The queued tasks, oldest first.
     */
    public synchronized List<SendTask> queued() {
        return new ArrayList<>(queue);
    }
}

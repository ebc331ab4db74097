/*
 * Checks the uploader's path from a message to a queued SendTask. It encodes the payload with the
 * given function, builds an event under a fixed transport name with times from the environment's
 * two clocks, and schedules it through the EventScheduler's executor. The executor here only
 * collects Runnables in pending, so nothing reaches the scheduler's queue until the test runs one.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FirebaseMlUploaderTest {
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * pending::add acts as the executor: work waits in the list until the test runs it by hand.
     */
    private final EventScheduler scheduler = new EventScheduler(pending::add);
    private final PayloadEncoding proto = new PayloadEncoding("proto");

    private void upload(String backendName) {
        // The clocks answer 1000 and 20, which must reappear as the event's event and uptime
        // millis.
        new FirebaseMlUploader(new TransportTarget(backendName, new byte[] {7}, EventPriority.LOW), proto,
                payload -> ((String) payload).getBytes(UTF_8), new UploadEnvironment(scheduler, () -> 1000L, () -> 20L))
                .upload(new TransportMessage("hi", EventPriority.HIGH));
    }

    @Test
    public void uploadQueuesTheEventThroughTheExecutor() {
        upload("cct");
        assertTrue(scheduler.queued().isEmpty());
        assertEquals(1, pending.size());
        pending.get(0).run();
        SendTask task = scheduler.queued().get(0);
        assertEquals("cct", task.target.backendName);
        assertArrayEquals(new byte[] {7}, task.target.extras);
        // The target was built with LOW priority, but the queued task carries the message's HIGH.
        assertEquals(EventPriority.HIGH, task.target.priority);
        assertEquals("FIREBASE_ML_SDK", task.event.transportName);
        assertSame(proto, task.event.payload.encoding);
        assertArrayEquals("hi".getBytes(UTF_8), task.event.payload.bytes);
        assertEquals(1000L, task.event.eventMillis);
        assertEquals(20L, task.event.uptimeMillis);
    }

    @Test
    public void targetWithoutBackendNameThrows() {
        // A null backend name fails inside upload itself, before anything is handed to the
        // executor.
        assertThrows(NullPointerException.class, () -> upload(null));
        assertTrue(pending.isEmpty());
    }
}

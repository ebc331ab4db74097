package unnamed;

import java.util.HashMap;

/**
 * Wraps a message into a transport event named FIREBASE_ML_SDK and queues it for sending.
 */
public final class FirebaseMlUploader {
    public final TransportTarget transportContext;
    public final PayloadEncoding encoder;
    public final PayloadTransformer payloadMapper;
    public final UploadEnvironment clientInfo;

    public FirebaseMlUploader(TransportTarget transportContext, PayloadEncoding encoder, PayloadTransformer payloadMapper, UploadEnvironment clientInfo) {
        this.transportContext = transportContext;
        this.encoder = encoder;
        this.payloadMapper = payloadMapper;
        this.clientInfo = clientInfo;
    }

    /**
     * Sends nothing if the target has no backend name. Sending happens later on the scheduler's
     * executor, not on the calling thread.
     */
    public final void upload(TransportMessage message) {
        TransportTarget context = transportContext;
        PayloadEncoding enc = encoder;
        PayloadTransformer mapper = payloadMapper;
        UploadEnvironment info = clientInfo;
        EventScheduler sender = info.scheduler;
        EventPriority priority = message.priority;
        if (context.backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        // Copy of the target that carries the message's own priority instead of the configured
        // one.
        TransportTarget adjusted = new TransportTarget(context.backendName, context.extras, priority);
        EventBuilder builder = new EventBuilder(1);
        builder.metadata = new HashMap();
        builder.eventMillis = info.eventClock.getTime();
        builder.uptimeMillis = info.uptimeClock.getTime();
        String name = "FIREBASE_ML_SDK";
        builder.transportName = name;
        byte[] encoded = (byte[]) mapper.apply(message.payload);
        EncodedBytes encoder = new EncodedBytes(enc, encoded);
        builder.payload = encoder;
        builder.code = null;
        TransportEvent event = builder.build();
        sender.executor.execute(new SendTask(sender, adjusted, event, 0));
    }
}

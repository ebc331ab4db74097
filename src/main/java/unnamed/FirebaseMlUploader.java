/*
 * Turns a TransportMessage into a TransportEvent and queues it for sending. upload copies the
 * configured target but takes the message's own priority. It stamps the event with readings from
 * clientInfo's event and uptime clocks and wraps the mapped payload with the encoder. It then
 * hands a SendTask to the scheduler's executor, so the send itself runs wherever that executor
 * runs it.
 */
package unnamed;

import java.util.HashMap;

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

    public final void upload(TransportMessage message) {
        EventScheduler sender = clientInfo.scheduler;
        // A missing backendName fails here, before any event is built or queued.
        if (transportContext.backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        TransportTarget adjusted = new TransportTarget(transportContext.backendName, transportContext.extras, message.priority);
        EventBuilder builder = new EventBuilder(1);
        builder.metadata = new HashMap();
        builder.eventMillis = clientInfo.eventClock.getTime();
        builder.uptimeMillis = clientInfo.uptimeClock.getTime();
        builder.transportName = "FIREBASE_ML_SDK";
        // payloadMapper must return a byte[] for this cast to succeed.
        builder.payload = new EncodedBytes(encoder, (byte[]) payloadMapper.apply(message.payload));
        // The event carries no code.
        builder.code = null;
        TransportEvent event = builder.build();
        sender.executor.execute(new SendTask(sender, adjusted, event, 0));
    }
}

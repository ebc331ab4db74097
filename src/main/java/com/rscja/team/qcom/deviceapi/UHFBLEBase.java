package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.transport.UHFBLEReader;
import com.rscja.team.qcom.transport.packet.ReceivedPacket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The UHF reader over BLE: writes request frames to the reader and takes its frames back, replies
 * for sendAndReceive and, while an inventory runs, tag reads for the inventory callback.
 */
public class UHFBLEBase {
    // Milliseconds to wait for a reply.
    protected int TimeOut = 500;
    private final UHFProtocolParseBLEProvider protocol = UHFProtocolParseBLEProvider.getInstance();
    private final UHFBLEReader reader = UHFBLEReader.getInstance();
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
    private volatile IUHFInventoryCallback inventoryCallback;

    public UHFBLEBase() {
        reader.setReceiver(this::received);
    }

    private void received(byte[] frame) {
        UHFTAGInfo tag = protocol.parseTagRead(frame);
        if (tag == null) {
            replies.offer(frame);
        } else if (inventoryCallback != null) {
            inventoryCallback.callback(tag);
        }
    }

    /**
     * Sends frame and waits up to timeout milliseconds for the reader's reply; null when none comes.
     */
    public synchronized ReceivedPacket sendAndReceive(byte[] frame, int timeout) {
        // A reply that came too late for an earlier request is dropped.
        replies.clear();
        reader.write(frame);
        try {
            byte[] data = replies.poll(timeout, TimeUnit.MILLISECONDS);
            return data == null ? null : new ReceivedPacket(data);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void setInventoryCallback(IUHFInventoryCallback callback) {
        this.inventoryCallback = callback;
    }

    public boolean startInventoryTag() {
        ReceivedPacket reply = sendAndReceive(protocol.startInventoryTagRequest(), TimeOut);
        return reply != null && protocol.startInventoryTagResponse(reply.data);
    }

    public boolean stopInventory() {
        ReceivedPacket reply = sendAndReceive(protocol.stopInventoryRequest(), TimeOut);
        return reply != null && protocol.stopInventoryResponse(reply.data);
    }
}

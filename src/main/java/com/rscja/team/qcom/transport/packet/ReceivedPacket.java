package com.rscja.team.qcom.transport.packet;

/**
 * A frame received from the reader.
 */
public class ReceivedPacket {
    public byte[] data;

    public ReceivedPacket(byte[] data) {
        this.data = data;
    }
}

// Stand-in for the UHF module behind the serial port: the tags in its field answer its commands.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.utility.StringUtility;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands answer 0 (or data) on success. Memory banks: 1 EPC, 2 TID, 3 user, each addressed from
 * bit (or word) 0 of the tag's hex string; bank 0 holds nothing. Authentication answers challenge
 * (6 bytes), shortened TID (the TID's first 8 bytes) and response (8 bytes: each TID byte XOR the
 * challenge byte, cycled, inverted).
 */
public class DeviceAPI {
    /** A tag in the module's field; hex strings, user may be null. */
    public static class FieldTag {
        public final String epc;
        public final String tid;
        public volatile String user;
        public final String rssi;

        public FieldTag(String epc, String tid, String user, String rssi) {
            this.epc = epc;
            this.tid = tid;
            this.user = user;
            this.rssi = rssi;
        }

        String bank(int bank) {
            return bank == 1 ? epc : bank == 2 ? tid : bank == 3 ? user : null;
        }
    }

    /** Air time of one inventory read. */
    private static final long READ_NANOS = 5_000_000L;
    private static final DeviceAPI instance = new DeviceAPI();

    public final List<FieldTag> field = new CopyOnWriteArrayList<>();
    private volatile boolean open = false;
    private volatile boolean inventorying = false;
    private volatile char userMode = 0;
    private int nextTag = 0;
    private long reads = 0;
    private long lastReadNanos = 0;

    public static DeviceAPI getInstance() {
        return instance;
    }

    public boolean isOpen() {
        return open;
    }

    public int UHFOpen() {
        open = true;
        return 0;
    }

    public int UHFClose() {
        inventorying = false;
        open = false;
        return 0;
    }

    public synchronized int UHFStartInventory() {
        if (!open) {
            return -1;
        }
        inventorying = true;
        nextTag = 0;
        return 0;
    }

    public int UHFStopInventory() {
        inventorying = false;
        return 0;
    }

    /**
     * The next tag of the field in turn while an inventory runs, one per READ_NANOS; else null.
     * In user mode 3 its user data is the authentication data for a challenge the module picks
     * (its read count): TID 8 bytes, response 8, challenge 6.
     */
    public synchronized UHFTAGInfo UHFReadTag() {
        FieldTag[] tags = field.toArray(new FieldTag[0]);
        long now = System.nanoTime();
        if (!inventorying || tags.length == 0 || now - lastReadNanos < READ_NANOS) {
            return null;
        }
        lastReadNanos = now;
        FieldTag tag = tags[nextTag++ % tags.length];
        UHFTAGInfo info = new UHFTAGInfo();
        info.setEPC(tag.epc);
        info.setTid(tag.tid);
        info.setRssi(tag.rssi);
        if (userMode == 3) {
            byte[] challenge = new byte[6];
            long n = ++reads;
            for (int i = 5; i >= 0; i--, n >>= 8) {
                challenge[i] = (byte) n;
            }
            byte[] auth = authenticate(tag, challenge);
            if (auth != null) {
                info.setUser(StringUtility.bytes2HexString(auth).substring(12) + StringUtility.bytes2HexString(challenge));
            }
        }
        return info;
    }

    /** Mode 3 makes later reads carry authentication data as user data; the ints are not used here. */
    public int UHFSetEPCUserMode(char mode, int arg1, int arg2, int arg3) {
        userMode = mode;
        return 0;
    }

    /**
     * Authenticates the first tag the filter selects, the challenge being the first 6 bytes of
     * jtData; null when no tag (with a TID) answers.
     */
    public byte[] UHFAuthenticateCommon(int password, int bank, int ptr, byte[] filter, int len, int keyId,
                                        byte[] jtData) {
        for (FieldTag tag : field) {
            if (selects(tag, bank, ptr, len, filter)) {
                return authenticate(tag, Arrays.copyOf(jtData, 6));
            }
        }
        return null;
    }

    /**
     * Writes blockLen words of data from word block of bank memBank (only user memory, 3) of the
     * tag with that EPC that the filter selects: 0, or non-zero when there is no such tag or the
     * data is short.
     */
    public int UHFWriteScreenBlock(byte[] epc, byte bank, int ptr, int len, byte[] filter, byte memBank,
                                   int block, int blockLen, byte[] data) {
        if (memBank != 3 || block < 0 || blockLen < 0 || data.length < blockLen * 2) {
            return -2;
        }
        String hexEpc = StringUtility.bytes2HexString(epc);
        for (FieldTag tag : field) {
            if (hexEpc.equalsIgnoreCase(tag.epc) && selects(tag, bank, ptr, len, filter)) {
                byte[] old = StringUtility.hexString2Bytes(tag.user == null ? "" : tag.user);
                byte[] user = Arrays.copyOf(old, Math.max(old.length, (block + blockLen) * 2));
                System.arraycopy(data, 0, user, block * 2, blockLen * 2);
                tag.user = StringUtility.bytes2HexString(user);
                return 0;
            }
        }
        return -1;
    }

    /** Whether len bits of the bank from bit ptr equal the first len bits of filter (len 0: any tag). */
    private static boolean selects(FieldTag tag, int bank, int ptr, int len, byte[] filter) {
        if (len <= 0) {
            return true;
        }
        String hex = tag.bank(bank);
        byte[] memory = StringUtility.hexString2Bytes(hex == null ? "" : hex);
        if (ptr < 0 || ptr + len > memory.length * 8 || filter.length * 8 < len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            int bit = ptr + i;
            if (((memory[bit / 8] >> (7 - bit % 8)) & 1) != ((filter[i / 8] >> (7 - i % 8)) & 1)) {
                return false;
            }
        }
        return true;
    }

    /** Challenge, shortened TID and response (22 bytes), or null for a tag without a TID. */
    private static byte[] authenticate(FieldTag tag, byte[] challenge) {
        if (StringUtility.isEmpty(tag.tid)) {
            return null;
        }
        byte[] tid = Arrays.copyOf(StringUtility.hexString2Bytes(tag.tid), 8);
        byte[] answer = Arrays.copyOf(challenge, 22);
        for (int i = 0; i < 8; i++) {
            answer[6 + i] = tid[i];
            answer[14 + i] = (byte) ~(tid[i] ^ challenge[i % 6]);
        }
        return answer;
    }
}

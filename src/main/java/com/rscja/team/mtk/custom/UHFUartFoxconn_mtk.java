/*
 * Writes hex data into a block of a tag picked by EPC, optionally narrowed by a filter on a memory
 * bank, through the device API's screen-block write. The call succeeds only when the API returns
 * 0. The short overload fills in bank 1, start 0, length 0 and filter "00".
 */
package com.rscja.team.mtk.custom;

import com.rscja.custom.interfaces.IUHFUartFoxconn;
import com.rscja.team.mtk.deviceapi.UHFDeviceBase;
import com.rscja.utility.StringUtility;

import unnamed.HexStrings;

public class UHFUartFoxconn_mtk extends UHFDeviceBase implements IUHFUartFoxconn {
    private static UHFUartFoxconn_mtk single = null;

    private UHFUartFoxconn_mtk() {
    }

    /**
     * Single instance
     *
     * @return the shared instance
     */
    public static synchronized UHFUartFoxconn_mtk getInstance() {
        if (single == null) {
            synchronized (UHFUartFoxconn_mtk.class) {
                if (single == null) {
                    single = new UHFUartFoxconn_mtk();
                }
            }
        }
        return single;
    }

    @Override
    public boolean writeScreenBlockData(String hexEpc, int bank, int startData, int dataLen, String data,
                                        int screenBlock, int screenBlockLen, String writeData) {
        // The EPC and the data to write must both be non-empty hex strings; otherwise false is
        // returned before the device is touched.
        if (StringUtility.isEmpty(hexEpc) || !StringUtility.isHexNumberRex(hexEpc)) {
            return false;
        }
        if (StringUtility.isEmpty(writeData) || !StringUtility.isHexNumberRex(writeData)) {
            return false;
        }
        // dataLen counts bits, so the filter must hold at least ceil(dataLen/8) bytes. For
        // example, dataLen 16 needs exactly 2 bytes, so "ABCD" passes and "AB" fails.
        if (dataLen > 0) {
            if (StringUtility.isEmpty(data)) {
                return false;
            }
            int cmdDataLength = (dataLen / 8) + (dataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, data, " ", "") < cmdDataLength) { // Calculate the actual length after removing spaces.
                return false;
            }
        } else {
            // A zero or negative length disables the filter: the length is forced to 0 and the
            // filter becomes the placeholder byte "00".
            dataLen = 0;
            data = "00";
        }
        byte[] epc = StringUtility.hexString2Bytes(hexEpc);
        byte[] datas = StringUtility.hexString2Bytes(data);
        byte[] wdatas = StringUtility.hexString2Bytes(writeData);
        // The bank is cast to a byte, so only its low 8 bits reach the API; a fixed 3 is passed in
        // the sixth position.
        return getDeviceAPI().UHFWriteScreenBlock(epc, (byte) bank, startData, dataLen, datas,
                (byte) 3, screenBlock, screenBlockLen, wdatas) == 0;
    }

    @Override
    public boolean writeScreenBlockData(String hexEpc, int screenBlock, int screenBlockLen, String writeData) {
        // With length 0 the call takes the no-filter branch above, so the filter data "00" and
        // bank 1 go unchecked.
        return writeScreenBlockData(hexEpc, 1, 0, 0, "00", screenBlock, screenBlockLen, writeData);
    }
}

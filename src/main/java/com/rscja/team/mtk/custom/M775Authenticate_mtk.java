/*
 * Runs a UHF tag authentication command through the device API, optionally narrowed by a filter on
 * a tag memory bank, and splits the 22-byte reply into three hex fields. The no-argument form uses
 * bank 0, address 0, length 0 and filter "00", which takes the no-filter path. The inventory
 * callback and message-mode methods do nothing here.
 */
package com.rscja.team.mtk.custom;

import android.util.Log;

import com.rscja.custom.M775Authenticate;
import com.rscja.custom.interfaces.IM775Authenticate;
import com.rscja.team.mtk.deviceapi.UHFDeviceBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

import unnamed.HexStrings;

public class M775Authenticate_mtk extends UHFDeviceBase implements IM775Authenticate {

    private static M775Authenticate_mtk single = null;

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static synchronized M775Authenticate_mtk getInstance() {
        if (single == null)
            synchronized (M775Authenticate_mtk.class) {
                if (single == null) {
                    single = new M775Authenticate_mtk();
                }
            }
        return single;
    }

    @Override
    public void setInventoryCallback(M775Authenticate.IUHFInventoryCallback callback) {

    }

    @Override
    public boolean setInventoryMessageMode() {
        return false;
    }

    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate() {
        return UHFAuthenticate(0x00, 0, 0, "00");
    }

    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate(int bank, int startAddr, int dataLen, String filterData) {
        // dataLen counts bits, and the filter must supply at least ceil(dataLen/8) bytes. For
        // example, dataLen 12 needs 1 + 1 = 2 bytes, so "ABCD" passes and "AB" returns null
        // without sending a command.
        if (dataLen > 0) {
            if (StringUtility.isEmpty(filterData)) {
                return null;
            }
            int cmdDataLength = (dataLen / 8) + (dataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < cmdDataLength) { // Calculate the actual length after removing spaces.
                return null;
            }
        } else {
            // A zero or negative length turns the filter off: the length is forced to 0 and the
            // filter becomes the one byte "00".
            dataLen = 0;
            filterData = "00";
        }
        // A zero-filled 10-byte buffer is sent together with key id 0.
        byte[] jtData = new byte[10];

        byte[] filterBytes = StringUtility.hexString2Bytes(filterData);
        int jkeyId = 0;

        Log.d("UHFAuthenticate", "password=0");
        Log.d("UHFAuthenticate", "filterBank="+bank);
        Log.d("UHFAuthenticate", "filterAddr="+startAddr);
        Log.d("UHFAuthenticate", "filterDatas="+filterBytes);
        Log.d("UHFAuthenticate", "filterDataLen="+dataLen);
        Log.d("UHFAuthenticate", "jkeyId="+jkeyId);
        Log.d("UHFAuthenticate", "jtData="+jtData.length);
        byte[] data = getDeviceAPI().UHFAuthenticateCommon(0, bank, startAddr, filterBytes, dataLen, jkeyId,
                jtData);
        // Only a reply of exactly 22 bytes is accepted: bytes 0–5 form the challenge, 6–13 the
        // shortened TID and 14–21 the tag response. A null reply or any other length yields null.
        if (data != null && data.length == 22) {
            M775Authenticate.AuthenticateInfo info = new M775Authenticate.AuthenticateInfo();
            info.setHexChallenge(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 0, 6)));
            info.setHexTagsShortenedTID(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 6, 14)));
            info.setHexTagResponse(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 14, 22)));
            return info;
        }
        return null;
    }
}

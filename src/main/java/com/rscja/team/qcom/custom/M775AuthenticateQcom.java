/*
 * Authenticates UHF tags through the device API in two ways. A direct call returns a challenge, a
 * shortened TID and a tag response cut from one 22-byte reply. During inventory, a background
 * thread polls buffered tags and splits each tag's 44-character user field into the same three
 * values before handing them to a registered callback. The thread runs only while inventory is
 * active and while the shared inventoryThread field still points at it. stopInventory and free
 * clear that field under the instance lock. A single shared instance is reached through
 * getInstance.
 */
package com.rscja.team.qcom.custom;

import android.util.Log;

import com.rscja.custom.M775Authenticate.AuthenticateInfo;
import com.rscja.custom.M775Authenticate.IUHFInventoryCallback;
import com.rscja.custom.interfaces.IM775Authenticate;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.qcom.deviceapi.UHFDeviceBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

import unnamed.HexStrings;
import unnamed.LogHelper;

public class M775AuthenticateQcom extends UHFDeviceBase implements IM775Authenticate {
    private String logTag = "M775Authenticate_qcom";
    private static M775AuthenticateQcom instance = null;
    /**
     * Volatile so that the polling thread sees the null written by stopInventory or free on its
     * next loop check and exits.
     */
    private volatile InventoryThread inventoryThread = null;

    private IUHFInventoryCallback inventoryCallback;

    /**
     * Lazily creates the one shared instance on first call; later calls return the same object.
     */
    public static synchronized M775AuthenticateQcom getInstance() {
        if (instance == null) {
            synchronized (M775AuthenticateQcom.class) {
                if (instance == null) {
                    instance = new M775AuthenticateQcom();
                }
            }
        }
        return instance;
    }

    @Override
    public AuthenticateInfo UHFAuthenticate(int filterBank, int filterPtr, int filterDataLen, String filterData) {
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return null;
            // Rounds the filter length in bits up to whole bytes, e.g. 12 bits gives 1 + 1 = 2, so
            // filterData must then hold at least 2 hex bytes.
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return null;

        } else {
            // Without a filter, the length is forced to 0 and a single "00" byte is still
            // converted, so the device call always receives a non-empty array.
            filterDataLen = 0;
            filterData = "00";
        }

        byte[] tagData = new byte[10];
        byte[] filterDataBytes = StringUtility.hexString2Bytes(filterData);

        Log.d("UHFAuthenticate", "password=" + 0);
        Log.d("UHFAuthenticate", "filterBank=" + filterBank);
        Log.d("UHFAuthenticate", "filterAddr=" + filterPtr);
        Log.d("UHFAuthenticate", "filterDatas=" + filterData);
        Log.d("UHFAuthenticate", "filterDataLen=" + filterDataLen);
        Log.d("UHFAuthenticate", "jkeyId=" + 0);
        Log.d("UHFAuthenticate", "jtData=" + 10);

        byte[] reply = getDeviceAPI().UHFAuthenticateCommon(0, filterBank, filterPtr, filterDataBytes, filterDataLen, 0, tagData);

        // Any reply that is null or not exactly 22 bytes yields null; otherwise bytes 0–5 are the
        // challenge, 6–13 the shortened TID and 14–21 the response.
        if (reply != null && reply.length == 22) {
            AuthenticateInfo info = new AuthenticateInfo();
            info.setHexChallenge(StringUtility.bytes2HexString(Arrays.copyOfRange(reply, 0, 6)));
            info.setHexTagsShortenedTID(StringUtility.bytes2HexString(Arrays.copyOfRange(reply, 6, 14)));
            info.setHexTagResponse(StringUtility.bytes2HexString(Arrays.copyOfRange(reply, 14, 22)));
            return info;
        }
        return null;
    }

    @Override
    public AuthenticateInfo UHFAuthenticate() {
        return UHFAuthenticate(0, 0, 0, "00");
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback callback) {
        inventoryCallback = callback;
    }

    @Override
    public boolean startInventoryTag() {
        boolean ret = super.startInventoryTag();

        if (ret) {
            // The thread is created only if a callback was set before this call and no thread
            // exists yet; setting a callback later does not start one.
            if (inventoryCallback != null && inventoryThread == null) {
                inventoryThread = new InventoryThread();
                inventoryThread.start();
            }
        }

        return ret;
    }

    @Override
    public synchronized boolean stopInventory() {
        boolean ret = super.stopInventory();
        // Dropping the reference ends the thread after its current read, so a quick restart does
        // not leave it reading beside the new one.
        if (inventoryThread != null) {
            inventoryThread = null;
        }
        return ret;
    }

    @Override
    public boolean setInventoryMessageMode() {
        // A non-zero return code from the device is logged with its value and reported as false.
        int result = getDeviceAPI().UHFSetEPCUserMode((char) 3, 0x0, 0x0, 0);
        if (result != 0) {
            LogHelper.logWithCode("setInventoryMessageMode() err :", result, logTag);
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean free() {
        boolean ret = super.free();
        if (inventoryThread != null) {
            inventoryThread = null;
        }
        return ret;
    }

    public class InventoryThread extends Thread {

        @Override
        public void run() {
            Log.d(logTag, "start InventoryThread!");

            // The loop ends when inventory stops or another thread replaces this one. An interrupt
            // during the sleep is logged and polling continues.
            while (isInventorying() && inventoryThread == this) {
                // A null tag from the buffer parses to null, which leads to a 10 ms sleep before
                // the next poll.
                AuthenticateInfo info = parseAuthenticateInfo(readTagFromBuffer());
                if (info == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // The callback field is read again on each tag, so a callback changed
                // mid-inventory is used from the next tag on.
                if (inventoryCallback != null) {

                    inventoryCallback.callback(info);
                }
            }

            Log.d(logTag, "end InventoryThread!");
        }
    }

    /*
     * 解析认证信息
     *
     * @param info
     *            盘点信息
     * @return
     *
     */
    public AuthenticateInfo parseAuthenticateInfo(UHFTAGInfo info) {
        // Locks the same instance monitor as stopInventory and free, so parsing never overlaps
        // those calls.
        synchronized (this) {
            if (info != null) {
                AuthenticateInfo authenticateInfo = new AuthenticateInfo();
                // 44 hex characters are 22 bytes, split here as TID (characters 0–15), response
                // (16–31) and challenge (32–43); this order differs from the direct reply, which
                // puts the challenge first. Any other length keeps only the tag itself.
                if (info.getUser() != null && info.getUser().length() == 44) {
                    authenticateInfo.setUhftagInfo(info);
                    String user = info.getUser();
                    // The user data is cleared on the tag object itself, which authenticateInfo
                    // also holds.
                    info.setUser("");
                    authenticateInfo.setHexTagsShortenedTID(user.substring(0, 16));
                    authenticateInfo.setHexTagResponse(user.substring(16, 32));
                    authenticateInfo.setHexChallenge(user.substring(32));
                } else {
                    authenticateInfo.setUhftagInfo(info);
                }
                return authenticateInfo;
            }
            // A null tag gives null, which the inventory thread treats as an empty buffer.
            return null;
        }
    }

}

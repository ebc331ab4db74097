/*
 * Drives temperature-sensing UHF tags over a BLE link. Each command method first checks an
 * optional bit-length filter. It then builds a request with the shared BLE protocol parser, sends
 * it with the base class's sendAndReceive and TimeOut, and passes the reply's data to the parser's
 * matching response method. A missing reply becomes false or null. Inventory results reach the
 * caller through a wrapper callback registered with the base class. The wrapper decodes a
 * temperature and a count from the first four user-memory bytes into a TempertureInfo. Only one
 * instance is created, through getInstance.
 */
package com.rscja.team.qcom.custom;

import android.util.Log;

import com.rscja.custom.UHFTemperatureTagsAPI.IUHFInventoryTempCallback;
import com.rscja.custom.UHFTemperatureTagsAPI.MultipleTemperatureInfo;
import com.rscja.custom.UHFTemperatureTagsAPI.TagState;
import com.rscja.custom.UHFTemperatureTagsAPI.TempertureInfo;
import com.rscja.custom.interfaces.IUHFProtocolParseBLE;
import com.rscja.custom.interfaces.IUHFTemperatureTagsAPI;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.deviceapi.UHFBLEBase;
import com.rscja.team.qcom.deviceapi.UHFProtocolParseBLEProvider;
import com.rscja.team.qcom.transport.packet.ReceivedPacket;
import com.rscja.utility.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HexStrings;

public class UHFTemperatureTagsBLEAPI extends UHFBLEBase implements IUHFTemperatureTagsAPI {
    private static UHFTemperatureTagsBLEAPI single = null;
    private String TAG = "TemperatureAPI";
    /**
     * Read by the wrapper at the moment each tag arrives, so it always reflects the callback most
     * recently set.
     */
    private IUHFInventoryTempCallback iuhfInventoryTempCallback;
    protected IUHFProtocolParseBLE uhfProtocolParse = null;

    /**
     * Lazily creates the single instance; the private constructor keeps other code from making
     * more.
     */
    public static synchronized UHFTemperatureTagsBLEAPI getInstance() {
        if (single == null) {
            synchronized (UHFTemperatureTagsBLEAPI.class) {
                if (single == null) {
                    single = new UHFTemperatureTagsBLEAPI();
                }
            }
        }
        return single;
    }

    // Converts a 10-bit temperature value (upper 8 bits signed integer part, lower 2 bits quarter degrees).
    private float convert10BitFloat(int i) {
        // The byte cast makes the upper 8 bits signed, so an upper part of 0xFF becomes -1 rather
        // than 255.
        float integerPart = (byte) (i >> 2);
        float fraction = (float) ((i & 3) * 0.25d);

        // Only a non-negative integer part is summed directly. For example, i = 101 gives 25 + 1 ×
        // 0.25 = 25.25.
        if (integerPart >= 0) {
            return integerPart+fraction;
        } else {
            return (1 + integerPart - fraction);
        }
    }


    private UHFTemperatureTagsBLEAPI() {
        super();
        // The parser comes from its provider's getInstance and is used for every request and
        // response in this class.
        uhfProtocolParse= UHFProtocolParseBLEProvider.getInstance();
    }

    @Override
    public boolean setEPCAndTemperatureMode() {
        // The reply data alone decides the result; a missing reply is false.
        byte btArrCmd[] = uhfProtocolParse.setEPCAndTemperatureModeRequest((char) 3, 0x0, 0x0, 0);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        if (returnData == null) {
            return false;
        } else {
            return uhfProtocolParse.setEPCAndTemperatureModeResponse(returnData.data);
        }
    }

    @Override
    public boolean initRegFile(int filterBank, int filterPtr, int filterDataLen, String filterData) {

        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return false;
            // Bits rounded up to bytes, e.g. 20 bits needs 3 bytes of filterData, otherwise the
            // call is rejected before anything is sent.
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return false;

        } else {
            // Without a filter, the length is 0 and a single zero byte is sent as placeholder
            // data, the same default used by every command here.
            filterDataLen = 0;
            filterData = "00";
        }
        // This request and readTagTemp take the bank as a char, while the other requests take it
        // as an int.
        char matchBank = (char) filterBank;
        Log.e(TAG, "initRegFile bank: " + matchBank);
        byte[] filterDataBytes = StringUtility.hexStringToBytes(filterData);
        byte[] btArrCmd = uhfProtocolParse.initRegFileRequest(matchBank, filterPtr, filterDataLen, filterDataBytes);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        Log.e(TAG, "data： " + returnData);
        if (returnData == null) {
            return false;
        } else {
            return uhfProtocolParse.initRegFileResponse(returnData.data);
        }

    }

    @Override
    public boolean readTagVoltage(int filterBank, int filterPtr, int filterDataLen, String filterData, float[] voltage) {

        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return false;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return false;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }
        byte[] filterDataBytes = StringUtility.hexStringToBytes(filterData);
        byte[] btArrCmd = uhfProtocolParse.readTagVoltageRequest(filterBank, filterPtr, filterDataLen, filterDataBytes);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        if (returnData == null) {
            return false;
        } else {
            // The caller's voltage array is handed to the response parser together with the reply
            // data; the boolean comes from that parser.
            return uhfProtocolParse.readTagVoltageResponse(returnData.data, voltage);
        }
    }

    @Override
    public boolean readTagTemp(int filterBank, int filterPtr, int filterDataLen, String filterData, float[] temperature) {
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return false;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return false;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }
        // A null or empty array is replaced by a local 10-element one, so in that case the caller
        // gets only the boolean and no values.
        if (temperature == null || temperature.length == 0) {
            temperature = new float[10];
        }
        char matchBank = (char) filterBank;
        byte[] filterDataBytes = StringUtility.hexStringToBytes(filterData);
        byte[] btArrCmd = uhfProtocolParse.readTagTempRequest(matchBank, filterPtr, filterDataLen, filterDataBytes);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);

        if (returnData == null) {
            return false;
        } else {
            return uhfProtocolParse.readTagTempResponse(returnData.data, temperature);
        }
    }

    @Override
    public MultipleTemperatureInfo readMultipleTemperature(int obtainFromIndex, int obtainToIndex) {
        // Passing null filter data is fine here because a zero filter length replaces it with
        // "00".
        return readMultipleTemperature(0, 0, 0, null, obtainFromIndex, obtainToIndex);
    }

    @Override
    public MultipleTemperatureInfo readMultipleTemperature(int filterBank, int filterPtr, int filterDataLen, String filterData, int obtainFromIndex, int obtainToIndex) {
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return null;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return null;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }

        byte[] bytesFilterData = StringUtility.hexStringToBytes(filterData);
        // One-element arrays act as out-parameters that the response parser fills with the total
        // and the number returned in this reply; up to 50 temperatures fit in the buffer.
        int total[] = new int[1];
        int currentNumber[] = new int[1];
        float temperature[] = new float[50];
        byte btArrCmd[] = uhfProtocolParse.readMultipleTemperatureRequest(filterBank, filterPtr, filterDataLen, bytesFilterData,
                obtainFromIndex, obtainToIndex);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        if (returnData != null) {
            int result = uhfProtocolParse.readMultipleTemperatureResponse(returnData.data, total, currentNumber, temperature);

            // Only a parser result of 0 builds an info object; any other code returns null.
            if (result == 0) {
                // Trims the buffer to the count reported, e.g. currentNumber 3 keeps the first
                // three values; a count above 50 would pad the copy with zeros.
                final float[] temperature2 = Arrays.copyOf(temperature, currentNumber[0]);
                MultipleTemperatureInfo info = new MultipleTemperatureInfo();
                info.setCurrentNumber(currentNumber[0]);
                info.setTotal(total[0]);
                info.setTemperture(temperature2);
                return info;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    @Override
    public List<TagState> checkTagState() {
        // The no-argument form defaults to bank 1 with no filter data.
        return checkTagState(1, 0, 0, "00");
    }

    @Override
    public List<TagState> checkTagState(int filterBank, int filterPtr, int filterDataLen, String filterData) {
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return null;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return null;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }
        byte[] bytesFilterData = StringUtility.hexStringToBytes(filterData);
        byte btArrCmd[] = uhfProtocolParse.checkTagStateRequest(filterBank, filterPtr, filterDataLen, bytesFilterData);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);

        if (returnData != null) {
            int state = uhfProtocolParse.checkTagStateResponse(returnData.data);
            // Only bits 8, 9, 11 and 12 are mapped; e.g. state 0x1100 gives BATTERY_VOLTAGE_HIGH
            // and MEASURING_TEMPERATURE. If none of these bits is set, null is returned instead of
            // an empty list.
            if (state > 0) {
                List<TagState> list = new ArrayList<TagState>();
                if ((state & (0x01 << 8)) == (0x01 << 8)) {
                    list.add(TagState.BATTERY_VOLTAGE_HIGH);
                }
                if ((state & (0x01 << 9)) == (0x01 << 9)) {
                    list.add(TagState.LIGHT_INTENSITY_HIGH);
                }
                if ((state & (0x01 << 11)) == (0x01 << 11)) {
                    list.add(TagState.TEMPERATURE_PROCESS_INTERRUPTED);
                }
                if ((state & (0x01 << 12)) == (0x01 << 12)) {
                    list.add(TagState.MEASURING_TEMPERATURE);
                }
                if (list.size() == 0) {
                    return null;
                } else {
                    return list;
                }

            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean startLogging(float temperatureAlarmValues1, float temperatureAlarmValues2, int loggingInterval,
                                int loggingDuration) {
        // Uses the same default of bank 1 with no filter as checkTagState.
        return startLogging(1, 0, 0, "00", temperatureAlarmValues1, temperatureAlarmValues2, loggingInterval, loggingDuration);
    }

    @Override
    public boolean startLogging(int filterBank, int filterPtr, int filterDataLen, String filterData, float temperatureAlarmValues1,
                                float temperatureAlarmValues2, int loggingInterval, int loggingDuration) {

        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return false;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return false;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }
        byte[] bytesFilterData = StringUtility.hexStringToBytes(filterData);
        byte[] btArrCmd = uhfProtocolParse.startLoggingRequest(filterBank, filterPtr, filterDataLen, bytesFilterData,
                temperatureAlarmValues1, temperatureAlarmValues2, loggingInterval, loggingDuration);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        if (returnData != null) {
            return uhfProtocolParse.startLoggingResponse(returnData.data);
        }
        return false;
    }

    @Override
    public boolean stopLogging(String loggingId) {
        return stopLogging(1, 0, 0, "00", loggingId);
    }

    @Override
    public boolean stopLogging(int filterBank, int filterPtr, int filterDataLen, String filterData, String loggingId) {
        // The logging ID must be non-empty hex and is checked before the filter, since it is
        // converted to bytes and sent with the request.
        if (StringUtility.isEmpty(loggingId) || !StringUtility.isHexNumberRex(loggingId))
            return false;

        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return false;
            int length = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
            if (HexStrings.byteLength(2, filterData, " ", "") < length)
                return false;

        } else {
            filterDataLen = 0;
            filterData = "00";
        }
        byte[] bytesFilterData = StringUtility.hexStringToBytes(filterData);
        byte[] bytesLoggingId = StringUtility.hexStringToBytes(loggingId);
        byte[] btArrCmd = uhfProtocolParse.stopLoggingRequest(filterBank, filterPtr, filterDataLen, bytesFilterData,
                bytesLoggingId);
        ReceivedPacket returnData = sendAndReceive(btArrCmd, TimeOut);
        if (returnData != null) {
            return uhfProtocolParse.stopLoggingResponse(returnData.data);
        }
        return false;
    }

    @Override
    public boolean readTagVoltage(float[] voltage) {
        // Passing null filter data is fine here because the zero length replaces it with "00".
        return readTagVoltage(0, 0, 0, null, voltage);
    }

    @Override
    public void setInventoryCallback(IUHFInventoryTempCallback callback) {
        // Each call registers a new wrapper with the base class. Tags are translated into
        // TempertureInfo only while a temperature callback is set.
        this.iuhfInventoryTempCallback = callback;

        super.setInventoryCallback(new IUHFInventoryCallback() {
            @Override
            public void callback(UHFTAGInfo uhftagInfo) {
                if (iuhfInventoryTempCallback != null && uhftagInfo != null) {
                    TempertureInfo info = new TempertureInfo();
                    info.setUhftagInfo(uhftagInfo);
                    // A tag with no user data is still delivered, marked invalid and with no
                    // temperature or count set.
                    if (uhftagInfo.getUser() == null || uhftagInfo.getUser().length() == 0) {
                        Log.e(TAG, "温度无效");
                        info.setTempValid(false);
                        iuhfInventoryTempCallback.callback(info);
                    } else {
                        byte[] userBytes = StringUtility.hexString2Bytes(uhftagInfo.getUser());
                        // The 10-bit raw value is byte 0 plus the low 2 bits of byte 1, e.g. 0x65,
                        // 0x00 gives 101, which converts to 25.25.
                        int temp = (userBytes[0] & 0xFF) | ((userBytes[1] & 0x03) << 8);

                        info.setTempValid(true);
                        info.setTemperature(convert10BitFloat(temp));

                        // The count is byte 2 plus the low 7 bits of byte 3, e.g. 0x0A, 0x80 gives
                        // 10 because bit 7 of byte 3 is masked off.
                        int count = (userBytes[2] & 0xFF) | ((userBytes[3] & 0x7F) << 8);

                        info.setTempCount(count);
                        // The info object holds this same tag object, so the callback sees its
                        // user field as null after decoding.
                        uhftagInfo.setUser(null);
                        iuhfInventoryTempCallback.callback(info);
                    }

                }
            }
        });

    }
}

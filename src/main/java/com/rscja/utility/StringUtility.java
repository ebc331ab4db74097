/*
 * Static helpers for null-or-empty checks, hex-digit validation and conversion between hex text
 * and bytes. hexStringToBytes only delegates to hexString2Bytes.
 */
package com.rscja.utility;

/**
 * Hex and string helpers shared by the reader APIs.
 */
public class StringUtility {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isHexNumberRex(String value) {
        return value != null && value.matches("[0-9a-fA-F]+");
    }

    /**
     * Spaces are ignored; every two hex digits make one byte.
     */
    public static byte[] hexString2Bytes(String hex) {
        String digits = hex.replace(" ", "");
        // An odd digit count drops the last digit, so "ABC" gives one byte, 0xAB.
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] hexStringToBytes(String hex) {
        return hexString2Bytes(hex);
    }

    public static String bytes2HexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xFF mask keeps a negative byte to two digits, so -1 becomes "FF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}

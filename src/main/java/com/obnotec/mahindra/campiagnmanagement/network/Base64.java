package com.obnotec.mahindra.campiagnmanagement.network;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks), so the text reads back with
 * android.util.Base64.decode(text, Base64.DEFAULT) or any other standard decoder.
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Encodes all bytes of source. source must not be null.
     */
    public static String encodeBytes(byte[] source) {
        StringBuilder sb = new StringBuilder(((source.length + 2) / 3) * 4);
        int i = 0;
        for (; i + 2 < source.length; i += 3) {
            int n = ((source[i] & 0xff) << 16) | ((source[i + 1] & 0xff) << 8) | (source[i + 2] & 0xff);
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append(ALPHABET[n & 0x3f]);
        }
        int remaining = source.length - i;
        if (remaining == 1) {
            int n = (source[i] & 0xff) << 16;
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append("==");
        } else if (remaining == 2) {
            int n = ((source[i] & 0xff) << 16) | ((source[i + 1] & 0xff) << 8);
            sb.append(ALPHABET[(n >>> 18) & 0x3f]);
            sb.append(ALPHABET[(n >>> 12) & 0x3f]);
            sb.append(ALPHABET[(n >>> 6) & 0x3f]);
            sb.append('=');
        }
        return sb.toString();
    }
}

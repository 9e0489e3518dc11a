/*
 * Turns bytes into lower-case hex by using each byte's high four bits, then its low four bits, as
 * indexes into the digit table, so 0x3c gives "3c".
 */
package com.xiaomi.gamecenter.channel.a.a;

public final class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The bytes as lower-case hex, two digits each.
     */
    public static String encode(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            hex[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(hex);
    }
}

package com.xiaomi.gamecenter.channel.a.b;

/**
 * No APK Signing Block, or no wanted block in it.
 */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}

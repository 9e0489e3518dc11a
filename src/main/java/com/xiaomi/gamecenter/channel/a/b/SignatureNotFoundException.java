package com.xiaomi.gamecenter.channel.a.b;

/**
 * No APK Signing Block, or no wanted block in it.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}

package com.xiaomi.gamecenter.channel.a.b;

/**
 * A malformed APK. Unchecked, since c.a(String) catches it beside IOException around calls that
 * declare only IOException.
 */
public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}

package com.xiaomi.gamecenter.channel.a;

/**
 * A pair of values; callers cast each to its type.
 */
public final class c {
    private final Object a;
    private final Object b;

    private c(Object first, Object second) {
        a = first;
        b = second;
    }

    public static c a(Object first, Object second) {
        return new c(first, second);
    }

    public Object a() {
        return a;
    }

    public Object b() {
        return b;
    }
}

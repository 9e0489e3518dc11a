package com.xiaomi.gamecenter.channel.a;

/**
 * A pair of values; callers cast each to its type.
 */
public final class Pair {
    private final Object first;
    private final Object second;

    private Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair of(Object first, Object second) {
        return new Pair(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}

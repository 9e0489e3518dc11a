package com.xiaomi.gamecenter.channel.a;

/**
 * The four sections of an APK, each a pair of its bytes and its offset in the file: a the content
 * before the signing block, b the APK Signing Block, c the ZIP Central Directory, d the End of
 * Central Directory record.
 */
public final class a_2 {
    public c a;
    public c b;
    public c c;
    public c d;
}

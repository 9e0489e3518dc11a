package com.xiaomi.gamecenter.channel.a;

/**
 * The four sections of an APK, each a pair of its bytes and its offset in the file.
 */
public final class ApkSections {
    /** The content before the APK Signing Block. */
    public Pair content;
    public Pair signingBlock;
    public Pair centralDirectory;
    /** The End of Central Directory record. */
    public Pair eocd;
}

package com.xiaomi.gamecenter.channel.a;

import java.nio.ByteBuffer;

/**
 * An APK's v3 signature block with the offsets it was found at.
 */
public final class d {
    public final ByteBuffer a;
    public final long b;
    public final long c;
    public final long d;
    public final ByteBuffer e;

    /**
     * @param v3Block the value of the APK Signature Scheme v3 block
     * @param signingBlockOffset where the APK Signing Block starts
     * @param cdOffset where the ZIP Central Directory starts
     * @param eocdOffset where the ZIP End of Central Directory record starts
     * @param eocd the End of Central Directory record
     */
    public d(ByteBuffer v3Block, long signingBlockOffset, long cdOffset, long eocdOffset, ByteBuffer eocd) {
        a = v3Block;
        b = signingBlockOffset;
        c = cdOffset;
        d = eocdOffset;
        e = eocd;
    }
}

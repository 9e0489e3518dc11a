package com.xiaomi.gamecenter.channel.a;

import java.nio.ByteBuffer;

/**
 * An APK's v3 signature block with the offsets it was found at.
 */
public final class SignatureInfo {
    public final ByteBuffer v3Block;
    public final long signingBlockOffset;
    public final long cdOffset;
    public final long eocdOffset;
    public final ByteBuffer eocd;

    /**
     * @param v3Block the value of the APK Signature Scheme v3 block
     * @param signingBlockOffset where the APK Signing Block starts
     * @param cdOffset where the ZIP Central Directory starts
     * @param eocdOffset where the ZIP End of Central Directory record starts
     * @param eocd the End of Central Directory record
     */
    public SignatureInfo(ByteBuffer v3Block, long signingBlockOffset, long cdOffset, long eocdOffset, ByteBuffer eocd) {
        this.v3Block = v3Block;
        this.signingBlockOffset = signingBlockOffset;
        this.cdOffset = cdOffset;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }
}

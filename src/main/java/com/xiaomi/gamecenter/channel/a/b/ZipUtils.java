package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP End of Central Directory record: finding it, the ZIP64 locator before it, and the Central
 * Directory's offset and size it records. All fields are little-endian.
 */
public final class ZipUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_CD_SIZE = 12;
    static final int EOCD_CD_OFFSET = 16;
    private static final int EOCD_COMMENT_LENGTH = 20;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * The End of Central Directory record and its offset, or null when the file has none. The
     * record ends the file, behind a comment of at most 65535 bytes whose length it holds.
     */
    public static Pair findEocd(RandomAccessFile zip) throws IOException {
        long fileSize = zip.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int maxCommentSize = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(EOCD_MIN_SIZE + maxCommentSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tail.capacity();
        zip.seek(tailOffset);
        zip.readFully(tail.array(), tail.arrayOffset(), tail.capacity());
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int eocdPos = tail.capacity() - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(eocdPos) == EOCD_SIGNATURE
                    && (tail.getShort(eocdPos + EOCD_COMMENT_LENGTH) & 0xffff) == commentSize) {
                ByteBuffer eocd = ApkSigningBlockUtils.sliceFromTo(tail, eocdPos, tail.capacity());
                return Pair.of(eocd, Long.valueOf(tailOffset + eocdPos));
            }
        }
        return null;
    }

    /**
     * Whether a ZIP64 End of Central Directory locator stands right before the record.
     */
    public static boolean isZip64LocatorPresent(RandomAccessFile zip, long eocdOffset) throws IOException {
        if (eocdOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        ByteBuffer signature = ByteBuffer.allocate(4);
        signature.order(ByteOrder.LITTLE_ENDIAN);
        zip.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
        zip.readFully(signature.array());
        return signature.getInt(0) == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * The Central Directory's offset, as the record gives it.
     */
    public static long getCdOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + EOCD_CD_OFFSET) & 0xffffffffL;
    }

    /**
     * The Central Directory's size in bytes, as the record gives it.
     */
    public static long getCdSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + EOCD_CD_SIZE) & 0xffffffffL;
    }
}

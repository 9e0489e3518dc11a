package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * APK Signing Block: 8-byte size, id-value pairs, the size again and the "APK Sig Block 42" magic,
 * right before the ZIP Central Directory. All fields are little-endian.
 */
public final class ApkSigningBlockUtils {
    static final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;
    static final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;
    static final int FOOTER_SIZE = 24;

    /**
     * The Central Directory's offset from the End of Central Directory record, which the Central
     * Directory must end at.
     */
    public static long getCheckedCdOffset(ByteBuffer eocd, long eocdOffset) throws SignatureNotFoundException {
        long cdOffset = ZipUtils.getCdOffset(eocd);
        if (cdOffset > eocdOffset) {
            throw new SignatureNotFoundException("ZIP Central Directory offset out of range: " + cdOffset
                    + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        if (cdOffset + ZipUtils.getCdSize(eocd) != eocdOffset) {
            throw new SignatureNotFoundException("ZIP Central Directory is not immediately followed by End of Central Directory");
        }
        return cdOffset;
    }

    /**
     * The APK Signing Block that ends where the Central Directory starts, and its offset.
     */
    public static Pair findApkSigningBlock(RandomAccessFile apk, long cdOffset)
            throws IOException, SignatureNotFoundException {
        if (cdOffset < FOOTER_SIZE + 8) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdOffset);
        }
        ByteBuffer footer = ByteBuffer.allocate(FOOTER_SIZE);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - FOOTER_SIZE);
        apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        // The size counts all but its own 8 bytes at the head of the block.
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize);
        block.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(blockOffset);
        apk.readFully(block.array(), block.arrayOffset(), block.capacity());
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: "
                    + block.getLong(0) + " vs " + sizeInFooter);
        }
        return Pair.of(block, Long.valueOf(blockOffset));
    }

    public static void checkByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * Bytes start (inclusive) to end (exclusive) of source, in its byte order, sharing its content;
     * source's position and limit stay as they were.
     */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("slice " + start + ".." + end + " of " + source.capacity());
        }
        ByteBuffer view = source.duplicate();
        view.limit(end);
        view.position(start);
        ByteBuffer slice = view.slice();
        slice.order(source.order());
        return slice;
    }

    /**
     * The next size bytes of source, which moves past them.
     */
    public static ByteBuffer getByteBuffer(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        int start = source.position();
        ByteBuffer slice = sliceFromTo(source, start, start + size);
        source.position(start + size);
        return slice;
    }
}

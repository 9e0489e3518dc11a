/*
 * Computes a digest of an APK as it would be with the channel entry removed from its APK Signing
 * Block, and checks whether a file carries a v3 signature entry. The digest method walks the EOCD
 * and central directory to locate the signing block and splits it into ID-value entries with
 * readIdValues. It then rebuilds the block without the channel entry via generateApkSigningBlock.
 * Finally it streams the file through a MessageDigest, swapping in the rebuilt block and a
 * corrected central directory offset. The v3 check walks entries by the same length rules but
 * stops at the first v3 entry. Every multi-byte field is read and written little-endian.
 */
package com.xiaomi.gamecenter.channel.a.b;

import com.xiaomi.gamecenter.channel.a.ApkSections;
import com.xiaomi.gamecenter.channel.a.Pair;
import com.xiaomi.gamecenter.channel.a.SignatureInfo;
import com.xiaomi.gamecenter.channel.a.a.Hex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class c {

    /**
     * Returns null when any structure check fails, because SignatureNotFoundException is caught;
     * IO errors still propagate.
     */
    private static SignatureInfo findV3SignatureInfo(RandomAccessFile apk)
            throws IOException {
        try {
            Pair eocdResult = ZipUtils.findEocd(apk);
            if (eocdResult == null) {
                throw new SignatureNotFoundException("Not an APK file: "
                        + "ZIP End of Central Directory record not found");
            }
            ByteBuffer eocd = (ByteBuffer) eocdResult.getFirst();
            long apkSize = (Long) eocdResult.getSecond();
            if (ZipUtils.isZip64LocatorPresent(apk, apkSize)) {
                throw new SignatureNotFoundException("ZIP64 APK not supported");
            }

            long cdStartOffset = ApkSigningBlockUtils.getCheckedCdOffset(eocd, apkSize);

            // Find the APK Signing Block. The block immediately precedes the Central Directory.
            Pair pair = ApkSigningBlockUtils.findApkSigningBlock(apk, cdStartOffset);
            ByteBuffer apkSigningBlock = (ByteBuffer) pair.getFirst();
            long apkSigningBlockOffset = (Long) pair.getSecond();

            // Entry lengths and IDs below are read with getLong and getInt, so the block must be
            // little-endian for them to decode correctly.
            ApkSigningBlockUtils.checkByteOrderLittleEndian(apkSigningBlock);

            // Find the APK Signature Scheme Block inside the APK Signing Block.
            ByteBuffer apkSignatureSchemeBlock = ApkSigningBlockUtils.sliceFromTo(apkSigningBlock, 8,
                    apkSigningBlock.capacity() - ApkSigningBlockUtils.FOOTER_SIZE);
            // The slice skips the 8-byte size field at the front of the block and stops before the
            // footer, so only the ID-value entries are walked.
            int entryCount = 0;
            while (apkSignatureSchemeBlock.hasRemaining()) {
                entryCount++;
                // Each entry starts with an 8-byte length that covers the 4-byte ID plus the
                // value, so fewer than 8 bytes left means the entry is truncated.
                if (apkSignatureSchemeBlock.remaining() < 8) {
                    throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #"
                            + entryCount);
                }
                long lenLong = apkSignatureSchemeBlock.getLong();
                // A length below 4 cannot hold the ID, and a length above Integer.MAX_VALUE cannot
                // be cast to int.
                if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                    throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount
                            + " size out of range: " + lenLong);
                }
                int len = (int) lenLong;
                // nextEntryPos is taken right after the length field, before the ID is read.
                // Seeking to it later skips the rest of any entry that is not v3.
                int nextEntryPos = apkSignatureSchemeBlock.position() + len;
                if (len > apkSignatureSchemeBlock.remaining()) {
                    throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount
                            + " size out of range: " + len
                            + ", available: " + apkSignatureSchemeBlock.remaining());
                }
                int id = apkSignatureSchemeBlock.getInt();
                // 0xf05368c0: APK Signature Scheme v3 block ID
                if (id == -262969152) {
                    // The value excludes the 4-byte ID. For example, len 1004 gives a 1000-byte
                    // value.
                    ByteBuffer value = ApkSigningBlockUtils.getByteBuffer(apkSignatureSchemeBlock, len - 4);

                    return new SignatureInfo(value, apkSigningBlockOffset,
                            cdStartOffset, apkSize, eocd);
                }
                ((Buffer) apkSignatureSchemeBlock).position(nextEntryPos);
            }
            throw new SignatureNotFoundException("No block with ID " + -262969152 + " in APK Signing Block.");
        } catch (SignatureNotFoundException ex) {
            return null;
        }
    }

    /**
     * 去掉渠道块（ID 0x4D494859）后计算 apk 的摘要，没有渠道块时返回 null
     */
    public static String a(String apkPath, String algorithm) throws d, IOException, NoSuchAlgorithmException {
        File file = new File(apkPath);
        // A missing file returns null, the same result as an APK without a channel entry.
        if (!file.exists()){
            return null;
        }
        // Both files are closed however the method ends.
        try (RandomAccessFile apk = new RandomAccessFile(file,"r")) {
            Pair eocdPair = ZipUtils.findEocd(apk);
            if (eocdPair == null) {
                throw new d("Not an APK file: "
                        + "ZIP End of Central Directory record not found");
            }

            ByteBuffer eocd = (ByteBuffer) eocdPair.getFirst();  // end of central directory : 尾部中央目录结构包含了中央目录相关的信息以及定位信息。
            long eocdOffset = (Long) eocdPair.getSecond(); // 尾部中央目录的偏移
            // Only the plain ZIP layout is handled, because offsets below are read from the 32-bit
            // EOCD fields.
            if (ZipUtils.isZip64LocatorPresent(apk, eocdOffset)) {
                throw new d("ZIP64 APK not supported");
            }
            long cdOffset = ZipUtils.getCdOffset(eocd);
            // The central directory must start at or before the EOCD record.
            if (cdOffset > eocdOffset) {
                throw new d(
                        "ZIP Central Directory offset out of range: " + cdOffset
                                + ". ZIP End of Central Directory offset: "
                                + eocdOffset);
            }
            long cdSize = ZipUtils.getCdSize(eocd);
            // For example, cdOffset 90000 with cdSize 10000 requires the EOCD at 100000. Any gap
            // or overlap stops the method, because the signing block is located only by position.
            if (cdOffset + cdSize != eocdOffset) {
                throw new d(
                        "ZIP Central Directory is not immediately followed by End of"
                                + " Central Directory");
            }
            if (cdOffset < 32) { // 中央目录之前至少要放得下签名块的头和尾
                throw new d(
                        "APK too small for APK Signing Block. ZIP Central Directory offset: "
                                + cdOffset);
            }
            // 先读中央目录前的 24 字节签名块尾部（sizeInBytes + magic），再按 sizeInBytes 读出整个签名块并核对头部的 sizeInBytes。
            // Read the APK Signing Block footer located right before the ZIP Central Directory
            ByteBuffer footer = ByteBuffer.allocate(ApkSigningBlockUtils.FOOTER_SIZE);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            // The footer is the last FOOTER_SIZE bytes before the central directory. readFully
            // throws EOFException if fewer bytes are available.
            apk.seek(cdOffset - footer.capacity());
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // "APK Sig Block 42" magic
            if ((footer.getLong(8) != ApkSigningBlockUtils.APK_SIG_BLOCK_MAGIC_LO)
                    || (footer.getLong(16) != ApkSigningBlockUtils.APK_SIG_BLOCK_MAGIC_HI)) {
                throw new d("No APK Signing Block before ZIP Central Directory");
            }
            // NOTE: The APK Signing Block size value in the footer is at start, rather than at the end.
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The footer's size excludes the leading 8-byte size field, so it must at least cover
            // the footer itself, and adding 8 must still fit in an int.
            if ((apkSigBlockSizeInFooter < footer.capacity())
                    || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
                throw new d(
                        "APK Signing Block size out of range: " + apkSigBlockSizeInFooter);
            }
            // For example, a footer size of 4088 gives a 4096-byte block starting at cdOffset -
            // 4096.
            int totalSize = (int) (8 + apkSigBlockSizeInFooter);
            long apkSigBlockOffset = cdOffset - totalSize;
            if (apkSigBlockOffset < 0) {
                throw new d(
                        "APK Signing Block offset out of range: " + apkSigBlockOffset);
            }
            ByteBuffer apkSigningBlock = ByteBuffer.allocate(totalSize);
            apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);
            apk.seek(apkSigBlockOffset);
            apk.readFully(apkSigningBlock.array(), apkSigningBlock.arrayOffset(),
                    apkSigningBlock.capacity());
            long apkSigBlockSizeInHeader = apkSigningBlock.getLong(0);
            // The copy of the size at the start of the block must equal the footer's copy.
            // Otherwise the bytes read are not a single well-formed block.
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new d(
                        "APK Signing Block sizes in header and footer do not match: "
                                + apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter);
            }

            // The block's file offset also equals the length of the content section that precedes
            // it.
            Pair apkSign = Pair.of(apkSigningBlock,
                    Long.valueOf(apkSigBlockOffset));
            // The central directory bytes run from cdOffset up to the EOCD position.
            totalSize = (int) (eocdOffset - cdOffset);
            Pair centraldir = Pair.of(
                    readBytes(apk, cdOffset, totalSize), Long.valueOf(cdOffset));

            totalSize = (int) ((Long) apkSign.getSecond()).longValue();
            Pair content = Pair.of(
                    readBytes(apk, 0L, totalSize), Long.valueOf(0L));
            ApkSections apkSections = new ApkSections();
            apkSections.content = content;
            apkSections.signingBlock = apkSign;
            apkSections.centralDirectory = centraldir;
            apkSections.eocd = eocdPair;

            // readIdValues throws d if an entry is malformed or the block has no entries.
            Map<Integer, ByteBuffer> idValuePairs = readIdValues((ByteBuffer) apkSections.signingBlock.getFirst());
            // 0xf05368c0: APK Signature Scheme v3 block ID
            if (!idValuePairs.containsKey(-262969152)) {
                // An APK without a v3 entry fails with d rather than returning null.
                throw new d("No APK V3 Signature Scheme block in APK Signing Block");
            }
            // 0x4D494859: 渠道块 ID
            if (!idValuePairs.containsKey(1296648281)){
                return null;
            }
            // The remaining entries keep their file order, because readIdValues returns a
            // LinkedHashMap.
            idValuePairs.remove(Integer.valueOf(1296648281));
            ByteBuffer byteBuffer = generateApkSigningBlock(idValuePairs);     //用剩下的 id-value 重新拼一个签名块
            byte[] apkSinBlockBytes = byteBuffer.array();
            // contentLength is the number of bytes hashed unchanged before the signing block.
            int contentLength = ((ByteBuffer) apkSections.content.getFirst()).remaining();
            // The original block length is used both to skip the block in the file and to work out
            // how far the central directory moves.
            long signingBlockLength = ((ByteBuffer) apkSections.signingBlock.getFirst()).remaining();
            long centralDirOffset = (Long) apkSections.centralDirectory.getSecond();
            // EOCD 中记录中央目录偏移的 4 个字节所在位置
            int eocdCdOffsetPos = (int) ((Long) apkSections.eocd.getSecond()).longValue() + ZipUtils.EOCD_CD_OFFSET;

            try (RandomAccessFile randomAccessFile = new RandomAccessFile(apkPath, "r")) {
                // The file is hashed in chunks of at most 8192 bytes.
                byte[] data = new byte[8192];
                long totalFileSize = randomAccessFile.length();
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                // The four flags run the loop through its phases in order: hash the content, swap
                // in the rebuilt block, hash up to the EOCD offset field, swap in the corrected
                // offset, then hash the rest.
                boolean handledContent = false;
                boolean handledSigningBlock = false;
                boolean reachedCentralDirOffset = false;
                boolean handledCentralDirOffset = false;

                int bytesRead;
                // offset tracks the position in the original file, not the count of hashed bytes,
                // so it jumps by the old block length when the block is swapped.
                int offset = 0;
                while(offset < totalFileSize){
                    if(handledContent && !handledSigningBlock){
                        //内容读完后用新签名块代替原签名块，再跳到中央目录继续读
                        digest.update(apkSinBlockBytes);
                        randomAccessFile.seek(centralDirOffset);
                        handledSigningBlock = true;
                        // Adding the old block length keeps offset in step with the file pointer
                        // after the seek to the central directory.
                        offset = (int)(offset + signingBlockLength);
                    }

                    if(reachedCentralDirOffset && !handledCentralDirOffset){
                        //EOCD 里的中央目录偏移按新旧签名块的长度差修正，小端 4 字节
                        int newCdOffset = (int) (centralDirOffset - (signingBlockLength - byteBuffer.remaining()));
                        // The bytes are emitted least significant first, matching the
                        // little-endian EOCD field they replace.
                        digest.update(new byte[]{
                                (byte) newCdOffset,
                                (byte) (newCdOffset >> 8),
                                (byte) (newCdOffset >> 16),
                                (byte) (newCdOffset >>> 24)
                        });
                        //跳过原来的 4 个字节
                        randomAccessFile.skipBytes(4);
                        offset += 4;
                        handledCentralDirOffset = true;
                    }
                    // Chunks are cut short at the end of the content and at the EOCD offset field
                    // so each swap lands exactly on its boundary. When the content length is a
                    // multiple of 8192, this reads 0 bytes and only sets the flag.
                    if (!handledContent && (offset + data.length) > contentLength){
                        //只读到签名块之前
                        bytesRead = contentLength - offset;
                        handledContent = true;
                    }else if(!reachedCentralDirOffset && (offset + data.length) > eocdCdOffsetPos){
                        //只读到 EOCD 的中央目录偏移之前
                        bytesRead = eocdCdOffsetPos - offset;
                        reachedCentralDirOffset = true;
                    }else{
                        // Otherwise the chunk is a full buffer, or whatever is left before the end
                        // of the file.
                        long remainingBytes = totalFileSize - offset;
                        if (remainingBytes > data.length) {
                            remainingBytes = data.length;
                        }
                        bytesRead = (int) remainingBytes;
                    }
                    int result = randomAccessFile.read(data, 0, bytesRead);
                    // End of file stops the loop even if offset has not reached the recorded
                    // length.
                    if(result == -1){
                        break;
                    }
                    offset += result;
                    digest.update(data, 0, result);
                }

                // The digest bytes are returned hex-encoded.
                return Hex.encode(digest.digest());
            }
        }

    }

    /**
     * 从文件指定偏移读出 size 个字节，小端序
     */
    private static ByteBuffer readBytes(RandomAccessFile apk, long offset, int size ) throws IOException {
        // The buffer is filled through its backing array, so it stays at position 0 with
        // remaining() equal to size. The caller uses that as the section length.
        ByteBuffer target = ByteBuffer.allocate(size);
        target.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(offset);
        apk.readFully(target.array(), target.arrayOffset(), target.capacity());
        return target;
    }

    /**
     * 用给定的 id-value 生成新的 APK Signing Block
     */
    private static ByteBuffer generateApkSigningBlock(Map<Integer, ByteBuffer> blockTemp) {
        // An empty map is rejected, so the rebuilt block always holds at least one entry.
        if(blockTemp == null || blockTemp.isEmpty()){
            throw new RuntimeException("getNewApkV2SchemeBlock , id value pair is empty");
        }
        // entrySize counts everything after the leading 8-byte size field: each entry's 8-byte
        // length and 4-byte ID plus its value, then the footer.
        long entrySize = ApkSigningBlockUtils.FOOTER_SIZE; // size + magic
        for (Map.Entry<Integer, ByteBuffer> id2Value : blockTemp.entrySet()) {
            int size = id2Value.getValue().remaining();
            entrySize += 12 + size; // size , id
        }

        // For example, one 100-byte value with a 24-byte footer gives an entrySize of 24 + 112 =
        // 136 and a 144-byte buffer.
        ByteBuffer result = ByteBuffer.allocate((int) (8 + entrySize));
        result.order(ByteOrder.LITTLE_ENDIAN);
        // The same size is written at the start and in the footer, matching the check made when a
        // block is read.
        result.putLong(entrySize);
        for (Map.Entry<Integer, ByteBuffer> id2Value : blockTemp.entrySet()) {
            int size = id2Value.getValue().remaining();
            // Each entry length counts the 4-byte ID plus its value.
            result.putLong(4 + size);
            result.putInt(id2Value.getKey());
            // Values are copied from their backing arrays, starting at each buffer's current
            // position, so the source buffers' positions do not move.
            result.put(id2Value.getValue().array(), id2Value.getValue().arrayOffset() +
                    id2Value.getValue().position(), id2Value.getValue().remaining());
        }
        result.putLong(entrySize);
        result.putLong(ApkSigningBlockUtils.APK_SIG_BLOCK_MAGIC_LO);
        result.putLong(ApkSigningBlockUtils.APK_SIG_BLOCK_MAGIC_HI);
        // should consume all blockTemp.
        if(result.remaining() > 0 ){
            throw new RuntimeException("generateNewApkV2SchemeBlock error");
        }
        ((Buffer) result).flip();
        // After the flip, remaining() is the full length of the new block, which the caller
        // subtracts from the old length.
        return result;
    }

    /**
     * 解析签名块中的全部 id-value
     */
    private static Map<Integer, ByteBuffer> readIdValues(ByteBuffer apkSigningBlock) throws d {
        // Lengths and IDs are decoded with getLong and getInt, so any other byte order would give
        // wrong values.
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        // Find the APK Signature Scheme Block inside the APK Signing Block.
        ByteBuffer pairs =
                ApkSigningBlockUtils.sliceFromTo(apkSigningBlock,
                        8, apkSigningBlock.capacity() - ApkSigningBlockUtils.FOOTER_SIZE);

        // LinkedHashMap keeps entries in file order, so a rebuilt block lists them the same way. A
        // repeated ID keeps its first slot but holds the later value.
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<Integer, ByteBuffer>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new d(
                        "Insufficient data to read size of APK Signing Block entry #"
                                + entryCount);
            }
            long lenLong = pairs.getLong();
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new d(
                        "APK Signing Block entry #" + entryCount
                                + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new d(
                        "APK Signing Block entry #" + entryCount
                                + " size out of range: " + len
                                + ", available: " + pairs.remaining());
            }
            int id = pairs.getInt();
            // The value is the len - 4 bytes after the ID, and the position is then set to
            // nextEntryPos however far getByteBuffer moved it.
            idValues.put(id, ApkSigningBlockUtils.getByteBuffer(pairs, len - 4));
            ((Buffer) pairs).position(nextEntryPos);
        }
        // A block holding only its header and footer has no entries and is rejected.
        if (idValues.isEmpty()){
            throw new d("not have Id-Value Pair in APK Signing Block entry #"
                    + entryCount);
        }
        return idValues;
    }

    /**
     * 检测文件是否为带 V3 签名块的 apk
     */
    public static boolean a(String apkPath) {
        // A missing or unreadable file throws an IOException, which gives false.
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            SignatureInfo v3BlockItems = findV3SignatureInfo(apk);
            if(v3BlockItems != null){
                return true;
            }
            return false;
        } catch (d | IOException e) {
            return false;
        }
    }
}

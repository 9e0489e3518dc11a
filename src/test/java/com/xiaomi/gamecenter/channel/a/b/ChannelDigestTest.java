/*
 * Builds small APK files by hand and checks what c.a returns for them. The two-argument form
 * should give the MD5 hex of the same APK built without its CHANNEL pair, null when there is no
 * CHANNEL pair or no file, and a d thrown for malformed input. The one-argument form should tell
 * whether a V3 pair is present. Repeated calls must also leave no file descriptors open. apk lays
 * out the APK Signing Block so that files differ only in the pairs they carry.
 */
package com.xiaomi.gamecenter.channel.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelDigestTest {
    private static final int V3 = 0xf05368c0;
    private static final int CHANNEL = 0x4D494859;
    private static final int OTHER = 0x7109871a;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A ZIP of one entry of the given size; with blocks, an APK Signing Block of them (id, value,
     * id, value...) stands before the Central Directory and the EOCD points past it.
     */
    private File apk(int contentSize, Object... blocks) throws Exception {
        byte[] data = new byte[contentSize];
        // A fixed seed makes two APKs of the same size byte-identical apart from their signing
        // blocks, which the digest comparison relies on.
        new Random(7).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(data);
        }
        byte[] zip = out.toByteArray();
        File file = folder.newFile();
        if (blocks.length == 0) {
            Files.write(file.toPath(), zip);
            return file;
        }
        // Each pair takes 12 bytes (an 8-byte length and a 4-byte id) plus its value: V3 "v3
        // signer" (9), CHANNEL "channel-42" (10) and OTHER "padding" (7) give 21 + 22 + 19 = 62.
        int pairsSize = 0;
        for (int i = 1; i < blocks.length; i += 2) {
            pairsSize += 12 + ((byte[]) blocks[i]).length;
        }
        // The block adds 32 bytes to the pairs: two 8-byte size fields and the 16-byte magic, so
        // 62 bytes of pairs make a block 94 long.
        ByteBuffer block = ByteBuffer.allocate(pairsSize + 32).order(ByteOrder.LITTLE_ENDIAN);
        // The size field counts everything but itself: the pairs, the second size field and the
        // magic, 62 + 24 = 86 in the example.
        block.putLong(pairsSize + 24);
        for (int i = 0; i < blocks.length; i += 2) {
            byte[] value = (byte[]) blocks[i + 1];
            // A pair's length covers its id and value, so 4 plus the value length.
            block.putLong(4 + value.length).putInt((Integer) blocks[i]).put(value);
        }
        block.putLong(pairsSize + 24).put("APK Sig Block 42".getBytes("US-ASCII"));
        ByteBuffer eocd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // ZipOutputStream writes no archive comment here, so the end record is its fixed 22 bytes
        // at the very end, and its offset 16 holds where the central directory starts.
        int eocdOffset = zip.length - 22;
        int cdOffset = eocd.getInt(eocdOffset + 16);
        // The block goes in just before the central directory, so that start moves by the block's
        // length.
        eocd.putInt(eocdOffset + 16, cdOffset + block.capacity());
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(zip, 0, cdOffset);
        apk.write(block.array());
        apk.write(zip, cdOffset, zip.length - cdOffset);
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }

    private static String md5Hex(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void digestIsTheApkWithoutItsChannelBlock() throws Exception {
        byte[] v3 = "v3 signer".getBytes();
        byte[] other = "padding".getBytes();
        // Both a small and a larger entry are tried.
        for (int size : new int[]{100, 20000}) {
            File withChannel = apk(size, V3, v3, CHANNEL, "channel-42".getBytes(), OTHER, other);
            File without = apk(size, V3, v3, OTHER, other);

            // Taking out the channel pair must give the same bytes as building without it, block
            // sizes and all.
            assertEquals(md5Hex(without), c.a(withChannel.getPath(), "MD5"));
        }
    }

    @Test
    public void noDigestWithoutAChannelBlockOrFile() throws Exception {
        // A signing block with only a V3 pair gives null, and so does a path with no file.
        assertNull(c.a(apk(100, V3, new byte[8]).getPath(), "MD5"));
        assertNull(c.a(new File(folder.getRoot(), "missing.apk").getPath(), "MD5"));
    }

    @Test
    public void malformedApksThrow() throws Exception {
        File notZip = folder.newFile();
        Files.write(notZip.toPath(), "not a zip at all, just text".getBytes());
        // Plain text, a ZIP with no signing block, and a block with only a CHANNEL pair are each
        // expected to throw d.
        assertThrows(d.class, () -> c.a(notZip.getPath(), "MD5"));
        assertThrows(d.class, () -> c.a(apk(100).getPath(), "MD5"));
        assertThrows(d.class, () -> c.a(apk(100, CHANNEL, new byte[4]).getPath(), "MD5"));
    }

    private static long openFiles() throws Exception {
        // Counts the entries in /proc/self/fd, the descriptors this process has open, which needs
        // Linux.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.count();
        }
    }

    @Test
    public void everyOutcomeClosesTheApk() throws Exception {
        String withChannel = apk(100, V3, new byte[8], CHANNEL, new byte[4]).getPath();
        String noChannel = apk(100, V3, new byte[8]).getPath();
        String unsigned = apk(100).getPath();
        long before = 0;
        // Round 0 runs before the count is taken, so descriptors opened once by the first calls
        // stay out of it; 20 counted rounds of four calls follow.
        for (int round = 0; round < 21; round++) {
            if (round == 1) {
                before = openFiles();
            }
            c.a(withChannel, "MD5");
            c.a(noChannel, "MD5");
            assertThrows(d.class, () -> c.a(unsigned, "MD5"));
            assertThrows(NoSuchAlgorithmException.class, () -> c.a(withChannel, "no such digest"));
        }

        // Fewer than 10 new descriptors across 80 calls.
        assertTrue(openFiles() - before < 10);
    }

    @Test
    public void v3SignedApkIsTold() throws Exception {
        // A V3 pair, even after an OTHER pair, gives true; no V3 pair, or no block at all, gives
        // false.
        assertTrue(c.a(apk(100, OTHER, new byte[3], V3, new byte[16]).getPath()));
        assertFalse(c.a(apk(100, OTHER, new byte[3]).getPath()));
        assertFalse(c.a(apk(100).getPath()));
    }
}

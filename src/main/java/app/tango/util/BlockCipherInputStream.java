/*
 * Decrypts a stream of 8-byte blocks and serves the plain bytes through read, skip and available.
 * readBlock fills a shared buffer one block at a time. It decrypts every block, or only the first
 * pivot blocks of each group of groupSize. It also reads one byte ahead to find the last block and
 * trim its padding. In mode 3 each decrypted block is also XORed with the previous ciphertext
 * block, starting from the given iv.
 */
package app.tango.util;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockCipherInputStream extends FilterInputStream {
    private int blockLength;
    private int blockPos;
    private final int groupSize;
    private final int pivot;
    private byte[] block = new byte[8];
    private byte[] iv = new byte[8];
    private int key0;
    private int key1;
    private int key2;
    private int key3;
    /**
     * Holds one byte read ahead of the current block; Integer.MAX_VALUE means nothing has been
     * read yet, and a negative value means input ends after the buffered block.
     */
    private int lastByte;
    private int mode;
    private int groupPos;
    private byte[] savedIv = new byte[8];
    private int rounds;
    /**
     * (sqrt(5) - 1) * 2^15 is about 40503.6, which truncates to 40503; that overflows a short and
     * becomes -25033.
     */
    private static final short DELTA = (short) (int) ((Math.sqrt(5.0d) - 1.0d) * Math.pow(2.0d, 15.0d));

    public BlockCipherInputStream(InputStream inputStream, int[] iArr, int i, byte[] ivBytes, int i1, int mode, int pivot, int groupSize) throws IOException {
        super(new BufferedInputStream(inputStream, 4096));
        this.lastByte = Integer.MAX_VALUE;
        this.groupPos = 1;
        this.blockPos = 8;
        this.blockLength = 8;

        // Clamps the round count to 5..16, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(i1, 5), 16);
        this.mode = mode;
        if (mode == 3) {
            System.arraycopy(ivBytes, 0, this.iv, 0, 8);
        }
        // iArr[0] becomes the high 32 bits and iArr[1] the low ones; the mask keeps a negative
        // iArr[1] from sign-extending over the high half.
        loadKey(((long) iArr[0] & 4294967295L) << 32 | ((long) iArr[1] & 4294967295L), i);
        this.pivot = pivot;
        this.groupSize = groupSize;
    }

    public BlockCipherInputStream(InputStream inputStream, int[] iArr, int i, byte[] ivBytes, int i1, int mode) throws IOException {
        this(inputStream, iArr, i, ivBytes, i1, mode, 100, 100);
    }

    private void loadKeyWide(long keyWide) {
        this.key0 = (int) keyWide;
        this.key2 = (int) ((keyWide >> 3) * ((long) DELTA) >> 32);
        this.key1 = (int) (keyWide >> 32);
        this.key3 = (int) ((keyWide >> 3) + DELTA);
    }

    private void loadKey(long key, int mode) {
        // A key mode of 0 builds all four words from the 64-bit key; any other value is folded
        // into key1 and key2, while key3 takes the high word.
        if (mode == 0) {
            loadKeyWide(key);
            return;
        }
        int k0 = (int) key;
        this.key0 = k0;
        this.key2 = k0 * mode;
        this.key1 = mode ^ k0;
        this.key3 = (int) (key >> 32);
    }

    private void advanceGroup() {
        if (this.groupPos < this.groupSize) {
            this.groupPos++;
        } else {
            this.groupPos = 1;
        }
    }

    private int readBlock() throws IOException {
        if (this.lastByte == Integer.MAX_VALUE) {
            this.lastByte = this.in.read();
        }
        // A final block shorter than 8 leaves blockPos stuck at blockLength, so later calls skip
        // loading and just report the end.
        if (this.blockPos == 8) {
            this.block[0] = (byte) this.lastByte;
            if (this.lastByte < 0) {
                StateThrower.throwIllegal("unexpected block size");
                return 0;
            }
            int pos = 1;
            // Loops because read may deliver fewer bytes than asked; a block cut short by end of
            // input is rejected below.
            do {
                int n = this.in.read(this.block, pos, 8 - pos);
                if (n <= 0) break;
                pos += n;
            } while (pos < 8);
            if (pos < 8) {
                StateThrower.throwIllegal("unexpected block size");
                return 0;
            }
            if (this.pivot == this.groupSize) {
                decryptBlock();
            } else {
                // groupPos counts 1..groupSize, so with pivot 2 and groupSize 3, blocks 1 and 2 of
                // each group are decrypted and block 3 passes through unchanged.
                if (this.groupPos <= this.pivot) {
                    decryptBlock();
                }
                advanceGroup();
            }
            // Reading one byte past the block tells whether it is the last; for example, lookahead
            // -1 with block[7] = 3 leaves 5 readable bytes.
            this.lastByte = this.in.read();
            this.blockPos = 0;
            // The final block stores its padding length in its last byte.
            this.blockLength = this.lastByte < 0 ? 8 - (this.block[7] & 0xFF) : 8;
        }
        return this.blockLength;
    }

    private void decryptBlock() {
        if (this.mode == 3) {
            // Keeps the ciphertext before decryption overwrites it, because it becomes the
            // chaining value for the next decrypted block.
            System.arraycopy(this.block, 0, this.savedIv, 0, this.block.length);
        }
        int i = ((this.block[0] << 24) & (-16777216)) + ((this.block[1] << 16) & 16711680) + ((this.block[2] << 8) & 65280) + (this.block[3] & 255);
        int i2 = ((this.block[4] << 24) & (-16777216)) + ((this.block[5] << 16) & 16711680) + ((this.block[6] << 8) & 65280) + (this.block[7] & 255);
        for (int i3 = 0; i3 < this.rounds; i3++) {
            i2 -= (((this.rounds - i3) * DELTA + i) ^ ((i << 4) + this.key1)) ^ ((i >>> 5) + this.key3);
            i -= (((i2 << 4) + this.key0) ^ (DELTA * (this.rounds - i3) + i2)) ^ ((i2 >>> 5) + this.key2);
        }
        this.block[0] = (byte) (i >> 24);
        this.block[1] = (byte) (i >> 16);
        this.block[2] = (byte) (i >> 8);
        this.block[3] = (byte) i;
        this.block[4] = (byte) (i2 >> 24);
        this.block[5] = (byte) (i2 >> 16);
        this.block[6] = (byte) (i2 >> 8);
        this.block[7] = (byte) i2;
        // The first block is XORed with the constructor's iv and later ones with the prior
        // decrypted block's ciphertext; blocks skipped by the pivot rule leave iv unchanged.
        if (this.mode == 3) {
            xorIv();
            System.arraycopy(this.savedIv, 0, this.iv, 0, this.savedIv.length);
        }
    }

    private void xorIv() {
        for (int i = 0; i < 8; i++) {
            this.block[i] = (byte) (this.block[i] ^ this.iv[i]);
        }
    }

    @Override
    public int available() throws IOException {
        readBlock();
        return this.blockLength - this.blockPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read(byte[] target, int i1, int i2) throws IOException {
        int end = i1 + i2;
        for (int i = i1; i < end; i++) {
            readBlock();
            if (this.blockPos >= this.blockLength) {
                // Returns -1 only when nothing was copied, otherwise the number copied; for
                // example, asking for 10 with 4 left returns 4.
                return i == i1 ? -1 : i2 - (end - i);
            }
            target[i] = this.block[this.blockPos];
            this.blockPos++;
        }
        return i2;
    }

    @Override
    public long skip(long n) throws IOException {
        long read = 0;
        while (read < n && read() != -1) {
            read++;
        }
        return read;
    }

    @Override
    public int read() throws IOException {
        readBlock();
        if (this.blockPos >= this.blockLength) {
            return -1;
        }
        byte[] bArr = this.block;
        int i = this.blockPos;
        this.blockPos = i + 1;
        return bArr[i] & 255;
    }
}

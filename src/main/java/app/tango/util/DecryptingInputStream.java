package app.tango.util;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that XORs selected fixed-size blocks with a key stream. The last byte of the
 * final block gives the number of padding bytes to drop.
 */
public class DecryptingInputStream extends FilterInputStream {

        /* Buffer the stream. */
        public DecryptingInputStream(InputStream in, int seed0, int seed1, short size, int seed2, int key, int encryptInterval, int initialBlockSize)
                        throws IOException {
                super(new BufferedInputStream(in, 4096));
                this.blockSize = Math.max(Math.min(size, 8), 4); // clamp blockSize to between 4 and 8.
                block = new byte[blockSize];
                keyStream0 = new long[4];
                keyStream1 = new long[4];
                blockPosition = blockSize;
                blockItemCount = blockSize;
                keyStream0 = RandomSeeder.createState(seed0 ^ key, blockSize ^ key);
                keyStream1 = RandomSeeder.createState(seed1 ^ key, seed2 ^ key);
                interval = encryptInterval;
                this.initialBlockSize = initialBlockSize;
        }

        public DecryptingInputStream(InputStream in, int seed0, int seed1, short size, int seed2, int key) throws IOException {
                this(in, seed0, seed1, size, seed2, key, 100, 100);
        }

        /* Reads the next block once the current one is used up and returns the number of valid bytes in it. */
        private int fillBlock() throws IOException {
                if (nextItem == Integer.MAX_VALUE) {
                        nextItem = in.read();
                }
                if (blockPosition == blockSize) {
                        block[0] = (byte) nextItem;
                        if (nextItem < 0) {
                                /* The stream ended where a block was expected. */
                                Errors.report("unexpected block size");
                                return 0;
                        }
                        int red = 1;
                        do {
                                int read = in.read(block, red, blockSize - red);
                                if (read <= 0) {
                                        /* No further data is available. */
                                        break;
                                }
                                red += read;
                        } while (red < blockSize);
                        if (red < blockSize) {
                                /* The stream should end with a full block. */
                                Errors.report("unexpected block size");
                                return 0;
                        }
                        // Every block is keyed when interval equals initialBlockSize; otherwise only the
                        // first interval blocks of each cycle of initialBlockSize blocks.
                        if (interval == initialBlockSize) {
                                mixKeys();
                        } else if (blockCounter <= interval) {
                                mixKeys();
                                advanceCounter();
                        } else {
                                advanceCounter();
                        }
                        nextItem = in.read();
                        blockPosition = 0;
                        blockItemCount = nextItem >= 0? blockSize: blockSize - (block[blockSize - 1] & 0xff);
                }
                return blockItemCount;
        }

        /* XORs the current block with the next key stream word. */
        private void mixKeys() {
                RandomSeeder.stepState(keyStream0, keyStream1, keyCounter);
                for(int i = 0; i < blockSize; ++i) {
                        block[i] ^= (byte)((keyStream0[keyCounter] >> (i * 8)) & 0xFF);
                }
                keyCounter = (short)((keyCounter + 1) % 4);
        }

        /* Advances the block counter, wrapping after initialBlockSize. */
        private void advanceCounter() {
                if(blockCounter < initialBlockSize) {
                        blockCounter += 1;
                }
                else {
                        blockCounter = 1;
                }
        }

        @Override
        public int available() throws IOException {
                fillBlock();
                return blockItemCount - blockPosition;
        }

        /* Decoded bytes are buffered ahead of the source stream, so marking is not supported. */
        @Override
        public boolean markSupported() {
                return false;
        }

        @Override
        public int read(byte buf[], int offset, int length) throws IOException {
                int count;
                for(count = offset; count < offset + length; ++count){
                        fillBlock();
                        if (blockPosition >= blockItemCount) {
                                if(count == offset){
                                        return -1;
                                }
                                else{
                                        return length - (offset + length - count);
                                }
                        }
                        buf[count] = block[blockPosition++];
                }
                return length;
        }

        @Override
        public long skip(long length) throws IOException {
                long i;
                for(i = 0; i < length && read() != -1; ++i);
                return i;
        }

        @Override
        public int read() throws IOException {
                fillBlock();
                if (blockPosition >= blockItemCount) {
                        return -1;
                }
                return block[blockPosition++] & 0xff;
        }

        private long[] keyStream0;
        private long[] keyStream1;
        private short keyCounter;

        private int blockCounter = 1;
        private int nextItem = Integer.MAX_VALUE;
        private final int blockSize;
        private byte[] block;
        private int blockItemCount;
        private final int interval;
        private final int initialBlockSize;

        private int blockPosition;
}

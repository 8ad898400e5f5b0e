/*
 * Produces a ChaCha20 key stream and XORs it over byte arrays, keeping the matrix, the block
 * counter and any unused stream bytes in a CipherState between calls. dispatch either keys the
 * state through init or runs the XOR loop. init lays out the 16-word matrix, block turns it into
 * 64 stream bytes, and rounds and quarter do the mixing. The state must be keyed before any XOR
 * call, because that loop reads its matrix.
 */
package app.tango.util;

/**
 * The stream cipher JsonEncryptor seals its payloads with: ChaCha20 (RFC 8439 block function),
 * extended to 24-byte nonces by HChaCha20 (XChaCha20). Selector 0 keys the CipherState in args[0]
 * with the ByteChunk in args[1] (a KeyBytes of 32 bytes and the nonce); selector 4 XORs
 * args[2] bytes of args[1] with the key stream into args[3] from offset args[4]. The key stream
 * runs on across calls.
 */
public final class CipherOps {
    /**
     * Fixed constant words of matrix row 0, ahead of the eight key words.
     */
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    private CipherOps() {
    }

    public static Object dispatch(int key, int noise0, int noise1, Object[] args, int noise2, int noise3, int check) {
        CipherState state = (CipherState) args[0];
        // Any other sum takes the XOR path.
        if (key + check == 0) {
            ByteChunk params = (ByteChunk) args[1];
            init(state, ((KeyBytes) params.inner).key, params.data);
            return null;
        }
        byte[] in = (byte[]) args[1];
        int length = ((Number) args[2]).intValue();
        byte[] out = (byte[]) args[3];
        int outOffset = ((Number) args[4]).intValue();
        for (int i = 0; i < length; i++) {
            // A new 64-byte block is made on the first byte, or once the last block is used up,
            // and then the counter in word 12 moves on. Example: 100 bytes from a fresh state use
            // block 0 for bytes 0 to 63 and block 1 for bytes 64 to 99, leaving streamOffset at
            // 36.
            if (state.stream == null || state.streamOffset == 64) {
                state.stream = block(state.matrix);
                state.streamOffset = 0;
                state.matrix[12]++;
            }
            // XOR is its own inverse, so the same call both seals and opens.
            out[outOffset + i] = (byte) (in[i] ^ state.stream[state.streamOffset++]);
        }
        return null;
    }

    public static void init(CipherState state, byte[] key, byte[] nonce) {
        if (key.length != 32) {
            throw new IllegalArgumentException("key must be 32 bytes, not " + key.length);
        }
        int[] matrix = new int[16];
        System.arraycopy(SIGMA, 0, matrix, 0, 4);
        for (int i = 0; i < 8; i++) {
            matrix[4 + i] = littleEndian(key, i * 4);
        }
        if (nonce.length == 24) {
            // HChaCha20 over the first 16 nonce bytes gives the subkey; the last 8 go on.
            int[] sub = new int[16];
            System.arraycopy(matrix, 0, sub, 0, 12);
            for (int i = 0; i < 4; i++) {
                sub[12 + i] = littleEndian(nonce, i * 4);
            }
            rounds(sub);
            // Words 0 to 3 and 12 to 15 of the mixed state, with no input added back, form the
            // subkey.
            for (int i = 0; i < 4; i++) {
                matrix[4 + i] = sub[i];
                matrix[8 + i] = sub[12 + i];
            }
            matrix[13] = 0;
            matrix[14] = littleEndian(nonce, 16);
            matrix[15] = littleEndian(nonce, 20);
        } else if (nonce.length == 12) {
            // A 12-byte nonce fills words 13 to 15, leaving a 32-bit counter.
            for (int i = 0; i < 3; i++) {
                matrix[13 + i] = littleEndian(nonce, i * 4);
            }
        } else if (nonce.length == 8) {
            // An 8-byte nonce fills words 14 and 15; word 13 stays zero.
            matrix[14] = littleEndian(nonce, 0);
            matrix[15] = littleEndian(nonce, 4);
        } else {
            throw new IllegalArgumentException("nonce must be 8, 12 or 24 bytes");
        }
        matrix[12] = 0;
        state.matrix = matrix;
        // Dropping the old stream keeps bytes from an earlier key out of the next XOR.
        state.stream = null;
        state.streamOffset = 0;
    }

    static byte[] block(int[] matrix) {
        // Mixing a copy leaves matrix intact for the addition below and for the counter.
        int[] working = matrix.clone();
        rounds(working);
        byte[] out = new byte[64];
        for (int i = 0; i < 16; i++) {
            int word = working[i] + matrix[i];
            out[i * 4] = (byte) word;
            out[i * 4 + 1] = (byte) (word >>> 8);
            out[i * 4 + 2] = (byte) (word >>> 16);
            out[i * 4 + 3] = (byte) (word >>> 24);
        }
        return out;
    }

    static void rounds(int[] x) {
        // Ten passes of four column and four diagonal quarter rounds give twenty rounds.
        for (int i = 0; i < 10; i++) {
            quarter(x, 0, 4, 8, 12);
            quarter(x, 1, 5, 9, 13);
            quarter(x, 2, 6, 10, 14);
            quarter(x, 3, 7, 11, 15);
            quarter(x, 0, 5, 10, 15);
            quarter(x, 1, 6, 11, 12);
            quarter(x, 2, 7, 8, 13);
            quarter(x, 3, 4, 9, 14);
        }
    }

    static void quarter(int[] x, int a, int b, int c, int d) {
        // Int additions wrap modulo 2^32, the word arithmetic the cipher needs.
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    static int littleEndian(byte[] bytes, int offset) {
        // Masking with 0xff stops sign extension; byte 0x80 alone would otherwise give 0xFFFFFF80.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 3] & 0xff) << 24;
    }
}

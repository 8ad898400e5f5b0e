/*
 * Combines a byte cipher and a MAC into an AEAD scheme: encryption appends a tag computed over the
 * associated data, the ciphertext and the data length, and decryption splits the tag off and
 * verifies it before decrypting.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EncryptThenMacCipher implements AeadCipher {
    public final ByteCipher cipher;
    public final MacPrimitive mac;
    public final int tagSize;

    public EncryptThenMacCipher(ByteCipher byteCipher, MacPrimitive macPrimitive, int i) {
        this.cipher = byteCipher;
        this.mac = macPrimitive;
        this.tagSize = i;
    }

    @Override
    public byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        byte[] encrypt = this.cipher.encrypt(bArr);
        // Null associated data is treated as empty, so its encoded length is 0; the length is
        // written as a big-endian 8-byte bit count, so 5 bytes of associated data give 40.
        if (bArr2 == null) {
            bArr2 = new byte[0];
        }
        // MAC input: associated data, ciphertext, associated data length in bits
        return ByteArrays.concat(encrypt, this.mac.computeMac(ByteArrays.concat(bArr2, encrypt, Arrays.copyOf(ByteBuffer.allocate(8).putLong(bArr2.length * 8L).array(), 8))));
    }

    @Override
    public byte[] decrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // Input shorter than the tag is logged and yields null instead of an exception.
        if (bArr.length < this.tagSize) {
            Logger4.log("ciphertext too short");
            return null;
        }
        int length = bArr.length;
        int i = this.tagSize;
        // The last tagSize bytes are the tag and the rest is ciphertext; with 100 bytes and
        // tagSize 16, bytes 0 to 83 are ciphertext and bytes 84 to 99 are the tag.
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, length - i);
        byte[] copyOfRange2 = Arrays.copyOfRange(bArr, bArr.length - i, bArr.length);
        if (bArr2 == null) {
            bArr2 = new byte[0];
        }
        // The tag is checked over the same layout that encrypt used, and this happens before any
        // decryption.
        this.mac.verifyMac(copyOfRange2, ByteArrays.concat(bArr2, copyOfRange, Arrays.copyOf(ByteBuffer.allocate(8).putLong(bArr2.length * 8L).array(), 8)));
        return this.cipher.decrypt(copyOfRange);
    }
}

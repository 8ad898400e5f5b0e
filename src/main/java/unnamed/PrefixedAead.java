package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Envelope encryption: every message gets a fresh data key that is encrypted with the wrapped
 * cipher and stored in front of the ciphertext as length | encrypted key | ciphertext.
 */
public final class PrefixedAead implements AeadCipher {

  public static final byte[] EMPTY_BYTES = new byte[0];

  public final DataKeyTemplate keysetHandle;
  public final AeadCipher aead;

  /**
   * @param keysetHandle the template used to create the data keys.
   * @param aead the cipher that encrypts the data keys.
   */
  public PrefixedAead(DataKeyTemplate keysetHandle, AeadCipher aead) {
    this.keysetHandle = keysetHandle;
    this.aead = aead;
  }

  @Override
  public byte[] encrypt(final byte[] plaintext, final byte[] aad) throws GeneralSecurityException {
    // Create a new data key and encrypt it
    byte[] protoBytes = DataKeys.newKey(keysetHandle).toByteArray();
    // The data key is encrypted with empty associated data, so only the message ciphertext is
    // bound to aad.
    byte[] encryptedProtoBytes = aead.encrypt(protoBytes, EMPTY_BYTES);
    // Encrypt the plaintext message with the data key
    byte[] ciphertext = ((AeadCipher) DataKeys.primitive(keysetHandle.getTypeUrl(),
          protoBytes, AeadCipher.class)).encrypt(plaintext, aad);
    // Produce ciphertext as encrypted key | ciphertext
    return prefixWithLength(encryptedProtoBytes, ciphertext);
  }

  @Override
  public byte[] decrypt(final byte[] cipherText, final byte[] aad) throws GeneralSecurityException {
    try {
      ByteBuffer data = ByteBuffer.wrap(cipherText);
      // Reads four big-endian bytes, the order prefixWithLength writes. Input shorter than four
      // bytes throws BufferUnderflowException.
      int protoBytesLength = data.getInt();
      // Rejects a zero, negative or too-large key length before allocating. For a 100-byte input
      // the length may be at most 96.
      if (protoBytesLength <= 0 || protoBytesLength > (cipherText.length - 4)) {
        throw new GeneralSecurityException("invalid ciphertext");
      }
      // Extract the encrypted data key
      byte[] encryptedProtoBytes = new byte[protoBytesLength];
      data.get(encryptedProtoBytes, 0, protoBytesLength);
      // Extract the ciphertext message
      byte[] ciphertext = new byte[data.remaining()];
      // Everything after the encrypted key is the message ciphertext.
      data.get(ciphertext, 0, data.remaining());
      // Decrypt the data key and with it the ciphertext message
      byte[] protoBytes = aead.decrypt(encryptedProtoBytes, EMPTY_BYTES);
      return ((AeadCipher) DataKeys.primitive(keysetHandle.getTypeUrl(),
            protoBytes, AeadCipher.class)).decrypt(ciphertext, aad);
    } catch (IndexOutOfBoundsException ex) {
      throw new GeneralSecurityException("invalid ciphertext", ex);
    } catch (NegativeArraySizeException ex) {
      throw new GeneralSecurityException("invalid ciphertext", ex);
    } catch (BufferUnderflowException ex) {
      throw new GeneralSecurityException("invalid ciphertext", ex);
    }
  }

  /**
   * @return the length of protoBytes, followed by protoBytes and resultBytes.
   */
  public final byte[] prefixWithLength(byte[] protoBytes, byte[] resultBytes) {
    // Example: a 40-byte key and a 60-byte ciphertext give 104 bytes, laid out as the big-endian
    // int 40, then the key, then the ciphertext.
    return ByteBuffer.allocate(protoBytes.length + 4 + resultBytes.length)
                     .putInt(protoBytes.length).put(protoBytes).put(resultBytes).array();
  }

}

/*
 * Computes and checks AES-CMAC tags with a MacKey's bytes and single-block AES encryption. Each
 * call derives two subkeys from the encryption of a zero block, CBC-chains every block but the
 * last from a zero start, then XORs in the masked last block and encrypts once more. The
 * constructor throws instead of keeping the key when the FIPS compatibility toggle rejects the
 * algorithm.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmac implements MacPrimitive {
  public static final FeatureToggles.AlgorithmCompatibility notFipsAlgorithm = FeatureToggles.AlgorithmCompatibility.ALGORITHM_NOT_FIPS;
  public final MacKey key;

  public AesCmac(MacKey key) {
    if (notFipsAlgorithm.isCompatible()) {
      this.key = key;
    } else {
      Logger4.log("Can not use AES-CMAC in FIPS-mode.");
      throw null;
    }
  }

  /** AES-CMAC (RFC 4493) of data: a 16-byte tag. */
  @Override
  public byte[] computeMac(byte[] data) throws GeneralSecurityException {
    Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.keyBytes, "AES"));
    byte[] subKey1 = doubleBlock(aes.doFinal(new byte[16]));
    byte[] subKey2 = doubleBlock(subKey1);
    // There is at least one block, even for empty data: 0 bytes give 1, 16 give 1, 20 give 2.
    int blocks = Math.max(1, (data.length + 15) / 16);
    // A full final block is masked with subKey1; a partial or empty one is padded with 0x80 then
    // zeros and masked with subKey2, e.g. 20 bytes leave 4 in the last block and put 0x80 at index
    // 4.
    boolean complete = data.length > 0 && data.length % 16 == 0;
    byte[] last = new byte[16];
    int lastStart = (blocks - 1) * 16;
    if (complete) {
      for (int i = 0; i < 16; i++) {
        last[i] = (byte) (data[lastStart + i] ^ subKey1[i]);
      }
    } else {
      int remaining = data.length - lastStart;
      System.arraycopy(data, lastStart, last, 0, remaining);
      last[remaining] = (byte) 0x80;
      for (int i = 0; i < 16; i++) {
        last[i] ^= subKey2[i];
      }
    }
    byte[] x = new byte[16];
    // Chains all blocks but the last through AES, CBC style from a zero block.
    for (int block = 0; block < blocks - 1; block++) {
      for (int i = 0; i < 16; i++) {
        x[i] ^= data[block * 16 + i];
      }
      x = aes.doFinal(x);
    }
    for (int i = 0; i < 16; i++) {
      x[i] ^= last[i];
    }
    return aes.doFinal(x);
  }

  @Override
  public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
    if (!ByteArrays.equal(computeMac(data), mac)) {
      throw new GeneralSecurityException("invalid MAC");
    }
  }

  /** Multiplication by x in GF(2^128), for the CMAC subkeys. */
  private static byte[] doubleBlock(byte[] block) {
    byte[] result = Arrays.copyOf(block, 16);
    int carry = 0;
    for (int i = 15; i >= 0; i--) {
      int b = block[i] & 0xff;
      result[i] = (byte) ((b << 1) | carry);
      carry = b >>> 7;
    }
    // A bit shifted out of byte 0 is reduced by XOR with 0x87 into the last byte.
    if ((block[0] & 0x80) != 0) {
      result[15] ^= (byte) 0x87;
    }
    return result;
  }
}

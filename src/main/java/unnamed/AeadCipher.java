/*
 * Declares an encrypt and decrypt pair taking associated data; failures surface as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Authenticated encryption with associated data. */
public interface AeadCipher {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}

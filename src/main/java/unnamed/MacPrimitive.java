package unnamed;

import java.security.GeneralSecurityException;

/** A message authentication code. */
public interface MacPrimitive {
    byte[] computeMac(byte[] data) throws GeneralSecurityException;

    /** Throws when mac is not the code of data. */
    void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException;
}

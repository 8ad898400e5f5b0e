/*
 * Wraps a 25-byte certificate as a CertData whose identity is the Arrays.hashCode of the bytes
 * given to the constructor, while subclasses supply the bytes again through getCertificateBytes.
 * equals compares that cached hash with the other CertData's getHash first, and only when they
 * match does it unwrap the other side's byte array and compare contents.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateHash extends CertDataStub {
   public final int certificateHash;

   public CertificateHash(byte[] certificate) {
      // Any length other than 25 fails this check before anything is stored.
      StateChecks.checkCondition(certificate.length == 25);
      // The hash is computed once, here; getHash and hashCode both return it. equals and hashCode
      // agree only while getCertificateBytes returns the same content as this array.
      this.certificateHash = Arrays.hashCode(certificate);
   }

   public static byte[] getIso88591Bytes(String value) {
      try {
         // One byte per char for chars up to U+00FF.
         return value.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
         // ISO-8859-1 is a charset every Java platform must support, so this branch is not
         // expected to run.
         throw new AssertionError(e);
      }
   }

   public abstract byte[] getCertificateBytes();

   @Override
   public final ObjectWrapper2 getWrapper() {
      return ObjectWrapping.wrap(this.getCertificateBytes());
   }

   @Override
   public final int getHash() {
      return this.certificateHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof CertData)) {
         return false;
      } else {
         try {
            CertData data = (CertData)other;
            if (data.getHash() == this.certificateHash) {
               ObjectWrapper2 wrapper = data.getWrapper();
               // A null wrapper counts as not equal.
               if (wrapper != null) {
                  byte[] bytes = (byte[])ObjectWrapping.unwrap(wrapper);
                  return Arrays.equals(this.getCertificateBytes(), bytes);
               }
            }

            return false;
         } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.certificateHash;
   }
}

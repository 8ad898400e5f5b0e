/*
 * Gives one way to get Java Cryptography Architecture engine objects by algorithm name, with seven
 * nested implementations: Cipher, KeyAgreement, KeyFactory, KeyPairGenerator, Mac, MessageDigest
 * and Signature. Each uses the default provider search when the provider argument is null and the
 * provider-specific getInstance overload otherwise. Callers can hold a JcaFactory and switch
 * engine types without branching. Lookup failures surface as the checked exceptions thrown by
 * getInstance.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

public interface JcaFactory {
   /**
    * NoSuchPaddingException is declared here for the cipher case; the other implementations narrow
    * the throws clause and leave it out.
    */
   Object createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

   class CipherFactory implements JcaFactory {
      @Override
      public Cipher createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
         // A null provider means every installed provider is searched in preference order, as
         // Cipher.getInstance(String) does.
         if (provider == null) {
            return Cipher.getInstance(algorithm);
         }

         // With a Provider object only that provider is used, and the object is passed directly,
         // so it need not be registered.
         return Cipher.getInstance(algorithm, provider);
      }
   }

   class KeyAgreementFactory implements JcaFactory {
      @Override
      public KeyAgreement createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         if (provider == null) {
            return KeyAgreement.getInstance(algorithm);
         }

         return KeyAgreement.getInstance(algorithm, provider);
      }
   }

   class KeyFactoryFactory implements JcaFactory {
      @Override
      public KeyFactory createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         if (provider == null) {
            return KeyFactory.getInstance(algorithm);
         }

         return KeyFactory.getInstance(algorithm, provider);
      }
   }

   class KeyPairGeneratorFactory implements JcaFactory {
      @Override
      public KeyPairGenerator createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
         }

         return KeyPairGenerator.getInstance(algorithm, provider);
      }
   }

   class MacFactory implements JcaFactory {
      @Override
      public Mac createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         if (provider == null) {
            return Mac.getInstance(algorithm);
         }

         return Mac.getInstance(algorithm, provider);
      }
   }

   class MessageDigestFactory implements JcaFactory {
      @Override
      public MessageDigest createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         // getInstance returns a new MessageDigest on each call, so separate callers do not share
         // digest state.
         if (provider == null) {
            return MessageDigest.getInstance(algorithm);
         }

         return MessageDigest.getInstance(algorithm, provider);
      }
   }

   class SignatureFactory implements JcaFactory {
      @Override
      public Signature createInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
         if (provider == null) {
            return Signature.getInstance(algorithm);
         }

         return Signature.getInstance(algorithm, provider);
      }
   }
}

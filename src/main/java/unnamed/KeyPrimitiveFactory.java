/*
 * Contract for turning KeyMaterial into a primitive, with both the key class and the primitive
 * class reported.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {
    Class getKeyClass();

    Class getPrimitiveClass();

    Object getPrimitive(KeyMaterial key) throws GeneralSecurityException;
}

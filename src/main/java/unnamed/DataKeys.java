package unnamed;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates data keys and turns serialized keys into primitives, through the primitive factory
 * registered for the key type.
 */
public final class DataKeys {
    public static final Map<String, KeyPrimitiveFactory> factories = new ConcurrentHashMap<>();

    public static void register(String typeUrl, KeyPrimitiveFactory factory) {
        factories.put(typeUrl, factory);
    }

    /** A fresh random key of the template's type and size. */
    public static KeyMaterial newKey(DataKeyTemplate template) throws GeneralSecurityException {
        factoryFor(template.getTypeUrl());
        return new KeyMaterial(template.getTypeUrl(), SecureRandoms.randomBytes(template.keySize));
    }

    /** The primitive of class primitiveClass for the serialized key. */
    public static Object primitive(String typeUrl, byte[] keyBytes, Class primitiveClass) throws GeneralSecurityException {
        KeyPrimitiveFactory factory = factoryFor(typeUrl);
        if (!primitiveClass.equals(factory.getPrimitiveClass())) {
            throw new GeneralSecurityException("Primitive type " + primitiveClass.getName() + " not supported by key type " + typeUrl);
        }
        return factory.getPrimitive(new KeyMaterial(typeUrl, keyBytes));
    }

    private static KeyPrimitiveFactory factoryFor(String typeUrl) throws GeneralSecurityException {
        KeyPrimitiveFactory factory = factories.get(typeUrl);
        if (factory == null) {
            throw new GeneralSecurityException("No key manager found for key type " + typeUrl);
        }
        return factory;
    }
}

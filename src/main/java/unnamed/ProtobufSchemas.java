package unnamed;

import app.tango.util.StateThrower;

public abstract class ProtobufSchemas {

  /**
   * Created eagerly when the class is initialized.
   */
  public static final ExtensionSchema liteSchema = new EmptyFieldSchema();

  /**
   * Gets the {@link ExtensionSchema} instance for the {@code protobuf-full} runtime, if the {@code
   * protobuf-full} runtime is loaded; fails otherwise.
   */
  public static ExtensionSchema requireFullSchema() {
    ExtensionSchema schema = fullSchema;
    if (schema != null) {
      return schema;
    }
    // The null return is reached only if fail returns normally.
    StateThrower.throwIllegal("Protobuf runtime is not correctly loaded.");
    return null;
  }

  /** Gets the {@link ExtensionSchema} instance for the {@code protobuf-lite} runtime. */
  public static ExtensionSchema getLiteSchema() {
    return liteSchema;
  }

  /**
   * Loads the {@code protobuf-full} schema reflectively; returns null when it cannot be created.
   */
  public static ExtensionSchema loadFullSchema() {
    Class<?> clazz;
    try {
      // A failed lookup means the full runtime is absent, and null is returned.
      clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull");
    } catch (Exception e) {
      return null;
    }
    try {
      // Any failure to construct the instance also yields null instead of an exception.
      return (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Resolved once at class initialization. Later calls read this cached value.
   */
  public static final ExtensionSchema fullSchema = loadFullSchema();
}

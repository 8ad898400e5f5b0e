package unnamed;

import app.tango.util.StateThrower;

public abstract class ProtobufSchemas {

  /**
   * Created eagerly when the class is initialized.
   */
  public static final ProtobufSchema liteSchema = new LiteSchema();

  /**
   * Gets the {@link ProtobufSchema} instance for the {@code protobuf-full} runtime, if the {@code
   * protobuf-full} runtime is loaded; fails otherwise.
   */
  public static ProtobufSchema requireFullSchema() {
    ProtobufSchema schema = fullSchema;
    if (schema != null) {
      return schema;
    }
    // The null return is reached only if fail returns normally.
    StateThrower.fail("Protobuf runtime is not correctly loaded.");
    return null;
  }

  /** Gets the {@link ProtobufSchema} instance for the {@code protobuf-lite} runtime. */
  public static ProtobufSchema getLiteSchema() {
    return liteSchema;
  }

  /**
   * Loads the {@code protobuf-full} schema reflectively; returns null when it cannot be created.
   */
  public static ProtobufSchema loadFullSchema() {
    Class<?> clazz;
    try {
      // A failed lookup means the full runtime is absent, and null is returned.
      clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull");
    } catch (Exception e) {
      return null;
    }
    try {
      // Any failure to construct the instance also yields null instead of an exception.
      return (ProtobufSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Resolved once at class initialization. Later calls read this cached value.
   */
  public static final ProtobufSchema fullSchema = loadFullSchema();
}

package unnamed;

public abstract class SchemaRegistry {
   /**
    * Loaded reflectively at class initialization; null when the class is absent or cannot be
    * built, so callers must handle null.
    */
   public static final MapSchema FULL_SCHEMA = loadFullSchema();
   public static final MapSchema LITE_SCHEMA = new LiteMapSchema();

   public static MapSchema getFullSchema() {
      return FULL_SCHEMA;
   }

   public static MapSchema getLiteSchema() {
      return LITE_SCHEMA;
   }

   public static MapSchema loadFullSchema() {
      MapSchema schema;
      try {
         schema = (MapSchema)Class.forName("com.google.crypto.tink.shaded.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         schema = null;
      }

      return schema;
   }
}

/*
 * Holds two MapOperations singletons created at class load. FULL_SCHEMA is built by reflection
 * from a class name, and LITE_SCHEMA is a MapMergeOperations.
 */
package unnamed;

public abstract class SchemaRegistry {
   public static final MapOperations FULL_SCHEMA = loadFullSchema();
   public static final MapOperations LITE_SCHEMA = new MapMergeOperations();

   public static MapOperations getFullSchema() {
      return FULL_SCHEMA;
   }

   public static MapOperations getLiteSchema() {
      return LITE_SCHEMA;
   }

   public static MapOperations loadFullSchema() {
      MapOperations schema;
      try {
         schema = (MapOperations)Class.forName("com.google.crypto.tink.shaded.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         schema = null;
      }

      return schema;
   }
}

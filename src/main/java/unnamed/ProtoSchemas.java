/*
 * Provides two map-schema singletons that are created when the class loads. The lite schema is
 * built directly. The full schema is loaded by reflection from a class name and is null if
 * ProtoFlags.disableFullSchema is set.
 */
package unnamed;

public abstract class ProtoSchemas {
    public static final MapOperations fullSchema = loadFullSchema();
    public static final MapOperations liteSchema = new MapMergeOperations();

    public static MapOperations getFullSchema() {
        return fullSchema;
    }

    public static MapOperations getLiteSchema() {
        return liteSchema;
    }

    public static MapOperations loadFullSchema() {
        if (ProtoFlags.disableFullSchema) {
            return null;
        }
        try {
            // Any failure here yields null, so callers of getFullSchema must handle null.
            return (MapOperations) Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}

/*
 * Process-wide registry that maps message classes to lazily created, cached FieldSchema instances.
 * The constructor tries to create a schema factory by reflection from a class name and falls back
 * to FallbackMessageSchema when that yields null. schemaFor asks the chosen factory for a schema
 * only on a cache miss.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry2 {
	public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();
	public final MessageSchema2 schema;
	public final ConcurrentMap schemaCache;

	public SchemaRegistry2() {
		this.schemaCache = new ConcurrentHashMap();
		MessageSchema2 factory = null;

		String[] factoryNames = {"com.google.protobuf.AndroidProto3SchemaFactory"};
		int lastIndex = 0;
		int index;

		for (index = 0; index <= lastIndex; ++index) {
			String it = factoryNames[0];
			factory = createFactory(it);
			if (factory != null) {
				break;
			}
		}

		// The fallback is used whenever reflective creation returned null, for example when the
		// named class is absent from the classpath.
		this.schema = factory == null ? (MessageSchema2) (new FallbackMessageSchema()) : factory;
	}

	public static SchemaRegistry2 getInstance() {
		return INSTANCE;
	}

	public static MessageSchema2 createFactory(final String it) {
		MessageSchema2 factory;
		try {
			factory = (MessageSchema2) Class.forName(it).getConstructor((Class[]) null).newInstance((Object[]) null);
		} catch (Throwable e) {
			factory = (MessageSchema2) null;
		}

		return factory;
	}

	public final FieldSchema schemaFor(Class messageType) {
		Checks.checkNotNull(messageType, "messageType");
		FieldSchema cached = (FieldSchema) this.schemaCache.get(messageType);
		FieldSchema result = cached;
		if (cached == null) {
			result = this.schema.createSchema(messageType);
			Checks.checkNotNull(messageType, "messageType");
			Checks.checkNotNull(result, "schema");
			// putIfAbsent settles races: if two threads miss at once, both create a schema, but
			// each returns the one stored first, so the map keeps one schema per class.
			cached = (FieldSchema) this.schemaCache.putIfAbsent(messageType, result);
			if (cached != null) {
				result = cached;
			}
		}

		return result;
	}

	public final FieldSchema schemaForObject(Object o) {
		// o must be non-null; the lookup uses the exact runtime class, so a subclass gets its own
		// cache entry.
		Class messageType = o.getClass();
		return this.schemaFor(messageType);
	}
}

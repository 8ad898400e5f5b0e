package unnamed;

/**
 * The name of the module a coroutine's class was loaded from, found by reflection (the module API
 * is missing on Android), or null when there is none.
 */
public final class ModuleNameResolver {
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();

    private ModuleNameResolver() {
    }

    public String getModuleName(Object continuation) {
        try {
            Object module = Class.class.getMethod("getModule").invoke(continuation.getClass());
            Object descriptor = module.getClass().getMethod("getDescriptor").invoke(module);
            if (descriptor == null) {
                return null;
            }
            Object name = descriptor.getClass().getMethod("name").invoke(descriptor);
            return name instanceof String ? (String) name : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

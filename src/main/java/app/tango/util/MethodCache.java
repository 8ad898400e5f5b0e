package app.tango.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of the runtime helper methods the string decoders call by reflection. The getters return
 * a method resolved before under the given id, or null; the resolvers ask Bootstrap for the helper
 * by name and parameter types and keep it under the id they are given.
 */
public final class MethodCache {
    public static final Map<Integer, Object> methods = new ConcurrentHashMap<>();

    private MethodCache() {
    }

    public static Object get(int id) {
        return methods.get(id);
    }

    public static Object lookup(int id) {
        return get(id);
    }

    public static Object cached(int id) {
        return get(id);
    }

    public static Object find(int id) {
        return get(id);
    }

    public static Object getCached(int id) {
        return get(id);
    }

    public static Object resolve(int offset, int length, char tag, int id, boolean isStatic, String name, Class[] types) {
        try {
            Object method = Bootstrap.find(name, types);
            methods.put(id, method);
            return method;
        } catch (NoSuchMethodException e) {
            throw ServiceConfigParser.sneakyThrow(e);
        }
    }

    public static Object load(int offset, int length, char tag, int id, boolean isStatic, String name, Class[] types) {
        return resolve(offset, length, tag, id, isStatic, name, types);
    }

    public static Object lookupMethod(int offset, int length, char tag, int id, boolean isStatic, String name, Class[] types) {
        return resolve(offset, length, tag, id, isStatic, name, types);
    }
}

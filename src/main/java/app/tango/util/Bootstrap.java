package app.tango.util;

import java.lang.reflect.Method;

/**
 * Start of the library's runtime support. The string decoders of this library call small helper
 * methods that the runtime resolves by name from its own payload; init records that the runtime
 * was started, and find answers a helper request. The payload with those helpers is not part of
 * this tree, so find reports each requested helper as missing.
 */
public final class Bootstrap {
    public static volatile boolean started;
    public static volatile Object owner;

    private Bootstrap() {
    }

    public static void init(Object context) {
        owner = context;
        started = true;
    }

    public static Method find(String name, Class[] types) throws NoSuchMethodException {
        StringBuilder signature = new StringBuilder(String.valueOf(name)).append('(');
        for (int i = 0; i < types.length; i++) {
            signature.append(i == 0 ? "" : ", ").append(types[i].getName());
        }
        throw new NoSuchMethodException("runtime helper " + signature.append(')')
                + " is not available: the runtime payload is not in this build");
    }
}

/*
 * Creates an instance through any declared constructor, private ones included, whose parameter
 * count and types accept the given arguments. Constructors are tried in the order
 * getDeclaredConstructors returns them, and the first that fits is called, so when two could take
 * the same arguments that order decides. Exceptions from the constructor come out unwrapped where
 * possible, and finding no fitting constructor ends in IllegalStateException.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds library parcelables through the constructors their own creators use, which the libraries
 * do not make public: the constructor is picked by argument count and argument types.
 */
public final class HiddenConstructors {
    private HiddenConstructors() {
    }

    public static <T> T create(Class<T> type, Object... args) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            // The length check runs first, so fits can index params and args at the same
            // positions.
            if (params.length != args.length || !fits(params, args)) {
                continue;
            }
            try {
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(args));
            } catch (InvocationTargetException e) {
                // A RuntimeException or Error thrown inside the constructor surfaces as itself; a
                // checked exception is wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + type.getName(), e);
            }
        }
        throw new IllegalStateException("No constructor of " + type.getName() + " takes " + args.length + " such arguments");
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        for (int i = 0; i < params.length; i++) {
            Class<?> param = params[i];
            Object arg = args[i];
            // A null argument fits any reference parameter but no primitive one, because null
            // cannot be unboxed.
            if (arg == null) {
                if (param.isPrimitive()) {
                    return false;
                }
            } else if (!box(param).isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive type to its wrapper so that isInstance can test boxed arguments; for
     * example, an Integer argument fits an int parameter.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        return Character.class;
    }
}

package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type read from the generic superclass of an anonymous subclass.
 */
public final class CapturedType {
    public final Type type;

    public CapturedType(Type type) {
        this.type = type;
    }

    /**
     * The type argument given to base by instance's class, or base itself when it gives none.
     */
    public static CapturedType capture(Object instance, Class<?> base) {
        Type superclass = instance.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return new CapturedType(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        }
        return new CapturedType(superclass != null ? superclass : base);
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return this.type.getTypeName();
    }
}

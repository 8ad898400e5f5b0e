package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a plain object in a binder so it can pass through an IObjectWrapper parameter inside the
 * process, and takes it out again.
 */
public final class ObjectWrapping {
    private ObjectWrapping() {
    }

    public static ObjectWrapper2 wrap(Object value) {
        return new Holder(value);
    }

    /**
     * Returns the wrapped object. Only wrappers made in this process hold one; a remote wrapper
     * cannot be opened.
     */
    public static Object unwrap(ObjectWrapper2 wrapper) {
        if (wrapper instanceof Holder) {
            return ((Holder) wrapper).value;
        }
        IBinder binder = wrapper.asBinder();
        IInterface local = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (local instanceof Holder) {
            return ((Holder) local).value;
        }
        throw new IllegalArgumentException("The wrapped object is not local to this process");
    }

    static final class Holder extends ObjectWrapper2.ObjectWrapperStub {
        final Object value;

        Holder(Object value) {
            this.value = value;
        }
    }
}

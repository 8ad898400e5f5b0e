package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

/**
 * Builds HbImpl instances from four fixed values. Equality and hashing are by value, so two
 * factories holding equal values are interchangeable.
 */
public final class HbFactory implements StateFactory {
    public final Context context;
    public final Density store;
    public final long timeoutMillis;
    public final Listener listener;

    public HbFactory(Context context, Density store, long timeoutMillis, Listener listener) {
        this.context = context;
        this.store = store;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    /**
     * The marker argument is ignored. This overload only forwards to the four-argument
     * constructor.
     */
    public HbFactory(Context context, Density store, long timeoutMillis, Listener listener, DefaultConstructorMarker marker) {
        this(context, store, timeoutMillis, listener);
    }

    @Override // unnamed.StateFactory
    public OverscrollEffect create() {
        return new HbImpl(this.context, this.store, this.timeoutMillis, this.listener, null);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument yields a null class here, so the exact-class check below returns false
        // for it.
        Class<?> otherClass = other != null ? other.getClass() : null;
        if (!Objects2.equal(HbFactory.class, otherClass)) {
            return false;
        }
        HbFactory hbFactory = (HbFactory) other;
        if (!Objects2.equal(this.context, hbFactory.context)) {
            return false;
        }
        if (!Objects2.equal(this.store, hbFactory.store)) {
            return false;
        }
        if (!Color2.equalLongs(this.timeoutMillis, hbFactory.timeoutMillis)) {
            return false;
        }
        return Objects2.equal(this.listener, hbFactory.listener);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same four fields as equals, using multiplier 31. Context, store and
        // listener must be non-null, since each is dereferenced.
        return (((((this.context.hashCode() * 31) + this.store.hashCode()) * 31) + Color2.hashLong(this.timeoutMillis)) * 31) + this.listener.hashCode();
    }
}

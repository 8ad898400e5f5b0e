/*
 * Wrapper holding a platform network request as a plain Object, read back through a cast in
 * getNetworkRequest. Equality, hash and string form depend only on the wrapped value. A log tag is
 * built once with WorkManager's Logger prefix and is reachable through the companion.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.work.Logger;
import android.net.NetworkRequest;

public final class NetworkRequestCompat {
    public static final Companion companion = new Companion(null);

    public static final String TAG;

    public final Object wrapped;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker x0) {
            this();
        }

        public final String getTag() {
            return NetworkRequestCompat.tag();
        }
    }

    /**
     * Bit 0 of mask marks wrapped as omitted, so wrapped becomes null.
     */
    public NetworkRequestCompat(Object wrapped, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : wrapped);
    }

    public static final String tag() {
        return TAG;
    }

    public final NetworkRequest getNetworkRequest() {
        // Casts on every call: a wrapped value of another type throws ClassCastException, and null
        // returns null.
        return (NetworkRequest) this.wrapped;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkRequestCompat)) {
            return false;
        }
        NetworkRequestCompat networkRequestCompat = (NetworkRequestCompat) other;
        if (!Equality.areEqual(this.wrapped, networkRequestCompat.wrapped)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null wrapped value hashes to 0; otherwise the wrapped object's own hash is used,
        // matching equality that compares only wrapped.
        return this.wrapped == null ? 0 : this.wrapped.hashCode();
    }

    @Override
    public String toString() {
        return "NetworkRequestCompat(wrapped=" + this.wrapped + ')';
    }

    public NetworkRequestCompat(Object wrapped) {
        this.wrapped = wrapped;
    }

    static {
        // Runs once at class load, so TAG is fixed before any instance or companion call.
        String strTagOf = Logger.tagWithPrefix("NetworkRequestCompat");
        TAG = strTagOf;
    }
}

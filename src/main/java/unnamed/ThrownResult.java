/*
 * Holds a Throwable with a handled flag that can be set once across threads, through an
 * AtomicIntegerFieldUpdater on a volatile int.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ThrownResult {
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThrownResult.class, "_handled$volatile");
    public final Throwable cause;
    private volatile int _handled$volatile;

    public ThrownResult(Throwable throwable, boolean handled, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask means handled was omitted, so it defaults to false.
        this(throwable, (i & 2) != 0 ? false : handled);
    }

    public static final AtomicIntegerFieldUpdater handledUpdater() {
        return HANDLED_UPDATER;
    }

    public final boolean isHandled() {
        return handledUpdater().get(this) != 0;
    }

    public final boolean tryMarkHandled() {
        // Succeeds only for the caller that moves the flag from 0 to 1; on a result created as
        // handled, it returns false every time.
        return handledUpdater().compareAndSet(this, 0, 1);
    }

    public String toString() {
        return ClassNames.getSimpleName(this) + "[" + cause + "]";
    }

    public ThrownResult(Throwable throwable, boolean handled) {
        cause = throwable;
        _handled$volatile = handled ? 1 : 0;
    }
}

package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

/** Heartbeat made from its factory's values. */
public final class HbImpl implements OverscrollEffect {
    public final Context context;
    public final Density store;
    public final long timeoutMillis;
    public final Listener listener;

    public HbImpl(Context context, Density store, long timeoutMillis, Listener listener, DefaultConstructorMarker marker) {
        this.context = context;
        this.store = store;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }
}

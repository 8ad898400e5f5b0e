/*
 * Holds the context, density, glow colour and glow padding it is given, each in a public final
 * field; the shown code reads none of them and adds no behaviour to OverscrollEffect.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

/** Heartbeat made from its factory's values. */
public final class HbImpl implements OverscrollEffect {
    public final Context context;
    public final Density density;
    public final long glowColor;
    public final Listener glowDrawPadding;

    public HbImpl(Context context, Density density, long glowColor, Listener glowDrawPadding, DefaultConstructorMarker marker) {
        this.context = context;
        this.density = density;
        this.glowColor = glowColor;
        this.glowDrawPadding = glowDrawPadding;
    }
}

/*
 * An adaptation that leaves colors unchanged: source and target are the same space, and transform
 * returns its input.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IdentityAdaptation extends ChromaticAdaptation {
    public IdentityAdaptation(ColorSpace colorSpace, int intent) {
        super(colorSpace, colorSpace, intent, (DefaultConstructorMarker) null);
    }

    @Override
    public long transform(long color) {
        return color;
    }
}

/*
 * Each call makes a new anti-aliased ShadowPaint and never reuses one.
 */
package unnamed;

public final class ShadowPaints {
    private ShadowPaints() {
    }

    public static ShadowPaint create() {
        return new ShadowPaint();
    }
}

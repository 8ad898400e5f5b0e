package unnamed;

public final class ShadowDefaults {
    public static final ShadowDefaults INSTANCE = new ShadowDefaults();

    private ShadowDefaults() {
    }

    /** Shadows are drawn over what is below them (SrcOver). */
    public int getDefaultBlendMode() {
        return BlendFlags.Companion.srcOver();
    }
}

package unnamed;

/**
 * Two elements are equal when all five shadow values match. Elevation is compared with kb1.m and
 * colors with ua0.m, not with ==.
 */
public final class ShadowGraphicsLayerElement extends cl3 {
    public final long ambientColor;
    public final boolean clip;
    public final float elevation;
    public final pc5 shape;
    public final long spotColor;

    /**
     * Only forwards to the main constructor; marker is ignored.
     */
    public ShadowGraphicsLayerElement(float elevation, pc5 shape, boolean clip, long ambientColor, long spotColor, s31 marker) {
        this(elevation, shape, clip, ambientColor, spotColor);
    }

    public ShadowGraphicsLayerElement(float elevation, pc5 shape, boolean clip, long ambientColor, long spotColor) {
        this.elevation = elevation;
        this.shape = shape;
        this.clip = clip;
        this.ambientColor = ambientColor;
        this.spotColor = spotColor;
    }

    public final float getElevation() {
        return this.elevation;
    }

    public final pc5 getShape() {
        return this.shape;
    }

    public final boolean getClip() {
        return this.clip;
    }

    public final long getAmbientColor() {
        return this.ambientColor;
    }

    public final long getSpotColor() {
        return this.spotColor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShadowGraphicsLayerElement)) {
            return false;
        }
        ShadowGraphicsLayerElement shadowGraphicsLayerElement = (ShadowGraphicsLayerElement) other;
        if (!kb1.m(this.elevation, shadowGraphicsLayerElement.elevation) || !bm2.a(this.shape, shadowGraphicsLayerElement.shape) || this.clip != shadowGraphicsLayerElement.clip || !ua0.m(this.ambientColor, shadowGraphicsLayerElement.ambientColor) || !ua0.m(this.spotColor, shadowGraphicsLayerElement.spotColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = kb1.n(this.elevation);
        // Fields are combined with a factor of 31 in the same order equals checks them. shape must
        // be non-null, since its hashCode is called directly.
        int result2 = ((((((result * 31) + this.shape.hashCode()) * 31) + Boolean.hashCode(this.clip)) * 31) + ua0.s(this.ambientColor)) * 31;
        return result2 + ua0.s(this.spotColor);
    }

    public String toString() {
        return "ShadowGraphicsLayerElement(elevation=" + kb1.o(this.elevation) + ", shape=" + this.shape + ", clip=" + this.clip + ", ambientColor=" + ua0.t(this.ambientColor) + ", spotColor=" + ua0.t(this.spotColor) + ')';
    }

    public void applyTo(dv node) {
        // A fresh block with the current values is installed before Y2 is called on the node.
        node.Z2(graphicsLayerBlock());
        node.Y2();
    }

    public final jz1 graphicsLayerBlock() {
        // Copies the shadow settings of this element onto the graphics layer scope.
        final class GraphicsLayerBlock extends rr2 implements jz1 {
            public GraphicsLayerBlock() {
                super(1);
            }

            public final void configure(v42 scope) {
                scope.k(scope.v1(ShadowGraphicsLayerElement.this.getElevation()));
                scope.u1(ShadowGraphicsLayerElement.this.getShape());
                scope.D(ShadowGraphicsLayerElement.this.getClip());
                scope.y(ShadowGraphicsLayerElement.this.getAmbientColor());
                scope.H(ShadowGraphicsLayerElement.this.getSpotColor());
            }

            @Override
            public Object h(Object scope) {
                configure((v42) scope);
                return ug6.a;
            }
        }
        return new GraphicsLayerBlock();
    }

    @Override
    public dv i() {
        // Every new node gets its own block built from this element's values.
        return new dv(graphicsLayerBlock());
    }

    @Override
    public void j(uk3.c node) {
        // Nodes passed here must be dv instances, like those made by i().
        applyTo((dv) node);
    }
}

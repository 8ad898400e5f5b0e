/*
 * Modifier element that carries shadow settings (elevation, shape, clip, ambient and spot color)
 * and applies them to a LayerBlockNode. create builds a node around a graphics-layer block.
 * update, through applyTo, installs a fresh block on an existing node and invalidates it. When the
 * block runs, it converts the elevation to pixels and copies each value onto the layer scope.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Two elements are equal when all five shadow values match. Elevation is compared with
 * Dp.equalsImpl0 and colors with Color2.equalsValue, not with ==.
 */
public final class ShadowGraphicsLayerElement extends Adapter2<LayerBlockNode> {
    public final long ambientColor;
    public final boolean clip;
    /**
     * Elevation in Dp units, converted to pixels only when the block runs.
     */
    public final float elevation;
    public final ResultFactory shape;
    /**
     * Colors are packed long values, compared, hashed and formatted through Color2.
     */
    public final long spotColor;

    /**
     * The marker is ignored; all values go to the main constructor.
     */
    public ShadowGraphicsLayerElement(float elevation, ResultFactory shape, boolean clip, long ambientColor, long spotColor, DefaultConstructorMarker marker) {
        this(elevation, shape, clip, ambientColor, spotColor);
    }

    public ShadowGraphicsLayerElement(float elevation, ResultFactory shape, boolean clip, long ambientColor, long spotColor) {
        this.elevation = elevation;
        this.shape = shape;
        this.clip = clip;
        this.ambientColor = ambientColor;
        this.spotColor = spotColor;
    }

    public final float getElevation() {
        return this.elevation;
    }

    public final ResultFactory getShape() {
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
        if (!Dp.equalsImpl0(this.elevation, shadowGraphicsLayerElement.elevation) || !Objects2.areEqual(this.shape, shadowGraphicsLayerElement.shape) || this.clip != shadowGraphicsLayerElement.clip || !Color2.equalsValue(this.ambientColor, shadowGraphicsLayerElement.ambientColor) || !Color2.equalsValue(this.spotColor, shadowGraphicsLayerElement.spotColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Dp.hashCodeImpl(this.elevation);
        // Hashes the five fields in declaration order with multiplier 31; shape is hashed without
        // a null check, so it must be non-null.
        int result2 = ((((((result * 31) + this.shape.hashCode()) * 31) + Boolean.hashCode(this.clip)) * 31) + Color2.hashLong(this.ambientColor)) * 31;
        return result2 + Color2.hashLong(this.spotColor);
    }

    public String toString() {
        return "ShadowGraphicsLayerElement(elevation=" + Dp.toStringImpl(this.elevation) + ", shape=" + this.shape + ", clip=" + this.clip + ", ambientColor=" + Color2.format(this.ambientColor) + ", spotColor=" + Color2.format(this.spotColor) + ')';
    }

    public void applyTo(LayerBlockNode node) {
        // A fresh block with the current values is installed before the node's layer is invalidated.
        node.setLayerBlock(graphicsLayerBlock());
        // Invalidation comes after the block swap, so the redrawn layer uses the new values.
        node.invalidateLayerBlock();
    }

    /**
     * Each call returns a new block bound to this element, so a node updated with another element
     * gets that element's values.
     */
    public final Function1 graphicsLayerBlock() {
        // Copies the shadow settings of this element onto the graphics layer scope.
        final class GraphicsLayerBlock extends Lambda implements Function1 {
            public GraphicsLayerBlock() {
                // Arity 1: the block takes one argument, the layer scope.
                super(1);
            }

            public final void configure(LayerScope scope) {
                // toPx uses the scope's density, so the same Dp elevation gives more pixels on
                // denser screens.
                scope.setShadowElevation(scope.toPx(ShadowGraphicsLayerElement.this.getElevation()));
                scope.setShape(ShadowGraphicsLayerElement.this.getShape());
                scope.setClip(ShadowGraphicsLayerElement.this.getClip());
                scope.setAmbientShadowColor(ShadowGraphicsLayerElement.this.getAmbientColor());
                scope.setSpotShadowColor(ShadowGraphicsLayerElement.this.getSpotColor());
            }

            @Override
            public Object invoke(Object scope) {
                configure((LayerScope) scope);
                return kotlin.Unit.INSTANCE;
            }
        }
        return new GraphicsLayerBlock();
    }

    @Override
    public LayerBlockNode create() {
        // A new node starts with this element's block; later elements reach it through update.
        return new LayerBlockNode(graphicsLayerBlock());
    }

    @Override
    public void update(LayerBlockNode node) {
        applyTo(node);
    }
}

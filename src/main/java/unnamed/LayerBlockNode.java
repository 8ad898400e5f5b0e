package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The node of a graphics layer set by a block (run against the layer's LayerScope when the layer
 * is updated); a new block invalidates the layer, which draws the node again.
 */
public final class LayerBlockNode extends BuilderBase.Applier {
    public Function1 layerBlock;

    public LayerBlockNode(Function1 layerBlock) {
        this.layerBlock = layerBlock;
    }

    public final Function1 getLayerBlock() {
        return this.layerBlock;
    }

    public final void setLayerBlock(Function1 layerBlock) {
        this.layerBlock = layerBlock;
    }

    public final void invalidateLayerBlock() {
        DrawInvalidation.invalidate(this);
    }
}

package unnamed;

/**
 * The node of a graphics layer set by a block (run against the layer's LayerScope when the layer
 * is updated); a new block invalidates the layer, which draws the node again.
 */
public final class LayerBlockNode extends BuilderBase.Applier {
    public CalendarData layerBlock;

    public LayerBlockNode(CalendarData layerBlock) {
        this.layerBlock = layerBlock;
    }

    public final CalendarData getLayerBlock() {
        return this.layerBlock;
    }

    public final void setLayerBlock(CalendarData layerBlock) {
        this.layerBlock = layerBlock;
    }

    public final void invalidateLayerBlock() {
        DrawInvalidation.invalidate(this);
    }
}

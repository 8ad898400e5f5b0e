package unnamed;

/**
 * The scope a graphics layer block sets the layer's properties in; it converts dp to px with the
 * layer's density.
 */
public interface LayerScope extends FontSpec {
    void setShadowElevation(float elevation);

    void setShape(ResultFactory shape);

    void setClip(boolean clip);

    void setAmbientShadowColor(long color);

    void setSpotShadowColor(long color);
}

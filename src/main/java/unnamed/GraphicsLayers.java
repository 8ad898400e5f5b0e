package unnamed;

/**
 * Draws the layout's content in a layer of its own, transformed (scale, alpha, translation,
 * rotation) and with a shadow of the elevation, clipped to the shape when clip is set.
 */
public final class GraphicsLayers {
    private GraphicsLayers() {
    }

    public static BuilderBase graphicsLayer(BuilderBase modifier, float scaleX, float scaleY, float alpha, float translationX, float translationY, float shadowElevation, float rotationX, float rotationY, float rotationZ, float cameraDistance, long transformOrigin, ResultFactory shape, boolean clip, Object renderEffect, long ambientShadowColor, long spotShadowColor, int compositingStrategy, int blendMode, Object colorFilter) {
        return modifier.then(new PropertyElement("graphicsLayer", scaleX, scaleY, alpha, translationX, translationY, shadowElevation, rotationX, rotationY, rotationZ, cameraDistance, transformOrigin, shape, clip, renderEffect, ambientShadowColor, spotShadowColor, compositingStrategy, blendMode, colorFilter));
    }

    /**
     * A set bit of mask takes the default of the argument: scale and alpha 1, translation and
     * rotation 0, camera distance 8, origin in the centre, rectangle shape, no clip, black shadows.
     */
    public static BuilderBase graphicsLayer(BuilderBase modifier, float scaleX, float scaleY, float alpha, float translationX, float translationY, float shadowElevation, float rotationX, float rotationY, float rotationZ, float cameraDistance, long transformOrigin, ResultFactory shape, boolean clip, Object renderEffect, long ambientShadowColor, long spotShadowColor, int compositingStrategy, int blendMode, Object colorFilter, int mask, Object marker) {
        long black = Color2.Companion.getBlack();
        return graphicsLayer(modifier,
                (mask & 1) != 0 ? 1.0f : scaleX,
                (mask & 2) != 0 ? 1.0f : scaleY,
                (mask & 4) != 0 ? 1.0f : alpha,
                (mask & 8) != 0 ? 0.0f : translationX,
                (mask & 16) != 0 ? 0.0f : translationY,
                (mask & 32) != 0 ? 0.0f : shadowElevation,
                (mask & 64) != 0 ? 0.0f : rotationX,
                (mask & 128) != 0 ? 0.0f : rotationY,
                (mask & 256) != 0 ? 0.0f : rotationZ,
                (mask & 512) != 0 ? 8.0f : cameraDistance,
                (mask & 1024) != 0 ? PackedFloats.pack(0.5f, 0.5f) : transformOrigin,
                (mask & 2048) != 0 ? Painters.getDefault() : shape,
                (mask & 4096) != 0 ? false : clip,
                (mask & 8192) != 0 ? null : renderEffect,
                (mask & 16384) != 0 ? black : ambientShadowColor,
                (mask & 32768) != 0 ? black : spotShadowColor,
                (mask & 65536) != 0 ? 0 : compositingStrategy,
                (mask & 131072) != 0 ? 3 : blendMode,
                (mask & 262144) != 0 ? null : colorFilter);
    }
}

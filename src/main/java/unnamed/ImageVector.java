/*
 * Records a vector image built up one path at a time. Builder collects each Path that addPath
 * makes, and addPathWithDefaults first swaps in defaults chosen by a bitmask, then calls addPath.
 * build() sets the built flag and passes the builder's own list to the ImageVector constructor,
 * which wraps it in an unmodifiable view. Because addPath refuses to add once built is set, the
 * view's contents stay fixed after build. Path is a plain holder of public final fields, and
 * ImageVector exposes its values through getters.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vector image: its name, default size in dp, viewport, tint and the paths it is drawn from.
 */
public final class ImageVector {
    private final String name;
    private final float defaultWidth;
    private final float defaultHeight;
    private final float viewportWidth;
    private final float viewportHeight;
    private final long tintColor;
    private final int tintBlendMode;
    private final boolean autoMirror;
    /**
     * An unmodifiable view over the builder's list rather than a copy, so callers of getPaths
     * cannot add or remove paths.
     */
    private final List<Path> paths;

    ImageVector(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, List<Path> paths) {
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = tintColor;
        this.tintBlendMode = tintBlendMode;
        this.autoMirror = autoMirror;
        // Collections.unmodifiableList wraps without copying, so this view reads whatever the
        // passed list holds; Builder adds nothing to that list once build has run.
        this.paths = Collections.unmodifiableList(paths);
    }

    public final String getName() {
        return this.name;
    }

    public final float getDefaultWidth() {
        return this.defaultWidth;
    }

    public final float getDefaultHeight() {
        return this.defaultHeight;
    }

    public final float getViewportWidth() {
        return this.viewportWidth;
    }

    public final float getViewportHeight() {
        return this.viewportHeight;
    }

    public final long getTintColor() {
        return this.tintColor;
    }

    public final int getTintBlendMode() {
        return this.tintBlendMode;
    }

    public final boolean getAutoMirror() {
        return this.autoMirror;
    }

    public final List<Path> getPaths() {
        return this.paths;
    }

    /** One path of the image: its commands (PathCommand), fill and stroke. */
    public static final class Path {
        public final String name;
        /**
         * Raw list of path commands, stored exactly as passed to the constructor with no wrapping.
         */
        public final List nodes;
        public final int fillType;
        public final Brush2 fill;
        public final float fillAlpha;
        public final Brush2 stroke;
        public final float strokeAlpha;
        public final float strokeLineWidth;
        public final int strokeLineCap;
        public final int strokeLineJoin;
        public final float strokeLineMiter;
        public final float trimPathStart;
        public final float trimPathEnd;
        public final float trimPathOffset;

        /**
         * Package-private; in the code here, Builder.addPath is what creates each Path.
         */
        Path(String name, List nodes, int fillType, Brush2 fill, float fillAlpha, Brush2 stroke, float strokeAlpha, float strokeLineWidth, int strokeLineCap, int strokeLineJoin, float strokeLineMiter, float trimPathStart, float trimPathEnd, float trimPathOffset) {
            this.name = name;
            this.nodes = nodes;
            this.fillType = fillType;
            this.fill = fill;
            this.fillAlpha = fillAlpha;
            this.stroke = stroke;
            this.strokeAlpha = strokeAlpha;
            this.strokeLineWidth = strokeLineWidth;
            this.strokeLineCap = strokeLineCap;
            this.strokeLineJoin = strokeLineJoin;
            this.strokeLineMiter = strokeLineMiter;
            this.trimPathStart = trimPathStart;
            this.trimPathEnd = trimPathEnd;
            this.trimPathOffset = trimPathOffset;
        }
    }

    /** Collects the paths of an image; build() makes it, once. */
    public static final class Builder {
        private final String name;
        private final float defaultWidth;
        private final float defaultHeight;
        private final float viewportWidth;
        private final float viewportHeight;
        private final long tintColor;
        private final int tintBlendMode;
        private final boolean autoMirror;
        private final List<Path> paths = new ArrayList<>();
        /**
         * Starts false. build sets it, and both addPath and build check it, which makes the
         * builder single use.
         */
        private boolean built;

        public Builder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror) {
            this.name = name;
            this.defaultWidth = defaultWidth;
            this.defaultHeight = defaultHeight;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            this.tintColor = tintColor;
            this.tintBlendMode = tintBlendMode;
            this.autoMirror = autoMirror;
        }

        /** A set bit of mask takes the default: 1 name "", 32 no tint, 64 src-in tint, 128 no mirroring. */
        public Builder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int mask, DefaultConstructorMarker marker) {
            // Only bits 1, 32, 64 and 128 are read; sizes and viewport always come from the
            // arguments. For example, mask 33 (1 | 32) gives name "" and tint Color2.UNSPECIFIED,
            // while blend mode and mirroring keep the passed values.
            this((mask & 1) != 0 ? "" : name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, (mask & 32) != 0 ? Color2.UNSPECIFIED : tintColor, (mask & 64) != 0 ? 5 : tintBlendMode, (mask & 128) != 0 ? false : autoMirror);
        }

        public final Builder addPath(List nodes, int fillType, String name, Brush2 fill, float fillAlpha, Brush2 stroke, float strokeAlpha, float strokeLineWidth, int strokeLineCap, int strokeLineJoin, float strokeLineMiter, float trimPathStart, float trimPathEnd, float trimPathOffset) {
            // Checked before anything is added, so a late call leaves the list, and the image that
            // shares it, unchanged.
            if (this.built) {
                throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            // The Path constructor takes name first and nodes second, unlike addPath's nodes,
            // fillType, name order; keep the two orders matched when editing.
            this.paths.add(new Path(name, nodes, fillType, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset));
            return this;
        }

        /**
         * addPath with defaults for each set bit of mask from bit 1 (fill type) on: non-zero fill,
         * name "", no fill, alpha 1, no stroke, alpha 1, width 0, butt cap, miter join, miter 4,
         * trim 0, 1, 0.
         */
        public static Builder addPathWithDefaults(Builder builder, List nodes, int fillType, String name, Brush2 fill, float fillAlpha, Brush2 stroke, float strokeAlpha, float strokeLineWidth, int strokeLineCap, int strokeLineJoin, float strokeLineMiter, float trimPathStart, float trimPathEnd, float trimPathOffset, int mask, Object marker) {
            // Bit 1 is never read, so nodes is always the passed list, and marker is ignored. For
            // example, mask 266 (2 | 8 | 256) takes VectorDefaults.getDefaultFillType(), a null
            // fill and StrokeCap.BUTT, and every other argument is passed through as given.
            return builder.addPath(nodes,
                    (mask & 2) != 0 ? VectorDefaults.getDefaultFillType() : fillType,
                    (mask & 4) != 0 ? "" : name,
                    (mask & 8) != 0 ? null : fill,
                    (mask & 16) != 0 ? 1.0f : fillAlpha,
                    (mask & 32) != 0 ? null : stroke,
                    (mask & 64) != 0 ? 1.0f : strokeAlpha,
                    (mask & 128) != 0 ? 0.0f : strokeLineWidth,
                    (mask & 256) != 0 ? StrokeCap.BUTT : strokeLineCap,
                    (mask & 512) != 0 ? StrokeJoin.MITER : strokeLineJoin,
                    (mask & 1024) != 0 ? 4.0f : strokeLineMiter,
                    (mask & 2048) != 0 ? 0.0f : trimPathStart,
                    (mask & 4096) != 0 ? 1.0f : trimPathEnd,
                    (mask & 8192) != 0 ? 0.0f : trimPathOffset);
        }

        public final ImageVector build() {
            if (this.built) {
                throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            // Set before the image is made, so a second build or any later addPath throws instead
            // of changing the list the image now wraps.
            this.built = true;
            return new ImageVector(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, this.tintColor, this.tintBlendMode, this.autoMirror, this.paths);
        }
    }
}

/*
 * Holds a button's four colors and picks the enabled or disabled pair by a flag. copy makes a
 * variant that keeps this object's color wherever the caller passes Color2.UNSPECIFIED. Equality
 * and hashing use the four values.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The colors of a button (color longs): container and content, enabled and disabled.
 */
public final class ButtonColors {
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;

    /**
     * The marker parameter only sets this constructor apart; copy passes null for it.
     */
    public ButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, DefaultConstructorMarker marker) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    /** These colors with each given color that is specified put in place. */
    public final ButtonColors copy(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        // Each argument is used unless it equals Color2.UNSPECIFIED, in which case this object's
        // value is kept, so copy(UNSPECIFIED, c, UNSPECIFIED, UNSPECIFIED) changes only the
        // content color.
        return new ButtonColors(containerColor != Color2.UNSPECIFIED ? containerColor : this.containerColor, contentColor != Color2.UNSPECIFIED ? contentColor : this.contentColor, disabledContainerColor != Color2.UNSPECIFIED ? disabledContainerColor : this.disabledContainerColor, disabledContentColor != Color2.UNSPECIFIED ? disabledContentColor : this.disabledContentColor, null);
    }

    /**
     * A disabled button gets disabledContainerColor; contentColor(boolean) below follows the same
     * rule for the content.
     */
    public final long containerColor(boolean enabled) {
        return enabled ? this.containerColor : this.disabledContainerColor;
    }

    public final long contentColor(boolean enabled) {
        return enabled ? this.contentColor : this.disabledContentColor;
    }

    public final long getContainerColor() {
        return this.containerColor;
    }

    public final long getContentColor() {
        return this.contentColor;
    }

    public final long getDisabledContainerColor() {
        return this.disabledContainerColor;
    }

    public final long getDisabledContentColor() {
        return this.disabledContentColor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ButtonColors)) {
            return false;
        }
        ButtonColors that = (ButtonColors) other;
        // Compares the packed color longs directly, so two colors count as equal only when their
        // packed values are identical.
        return this.containerColor == that.containerColor && this.contentColor == that.contentColor && this.disabledContainerColor == that.disabledContainerColor && this.disabledContentColor == that.disabledContentColor;
    }

    @Override
    public int hashCode() {
        // Combines the four longs in field order with the factor 31, the same fields equals
        // compares, so equal objects get equal hashes.
        return ((Long.hashCode(this.containerColor) * 31 + Long.hashCode(this.contentColor)) * 31 + Long.hashCode(this.disabledContainerColor)) * 31 + Long.hashCode(this.disabledContentColor);
    }
}

package unnamed;

/**
 * Defines the colors used by a context menu.
 */
public final class ContextMenuColors {

    /**
     * Each color is a packed long. equals, hashCode and toString handle the colors only through
     * PackedColor.
     */
    private final long backgroundColor;
    private final long textColor;
    private final long iconColor;
    private final long disabledTextColor;
    private final long disabledIconColor;

    /**
     * Defines the colors used by a context menu.
     *
     * @param backgroundColor the backgroundColor color of the context menu
     * @param textColor the textColor color of the context menu items
     * @param iconColor the iconColor color of the context menu items
     * @param disabledTextColor the disabledTextColor color of the context menu items
     * @param disabledIconColor the disabledIconColor color of the context menu items
     */
    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        // Values are stored as given, with no range or format check.
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    /**
     * @return the backgroundColor color of the context menu
     */
    public final long getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @return the iconColor color of the context menu items
     */
    public final long getIconColor() {
        return iconColor;
    }

    /**
     * @return the textColor color of the context menu items
     */
    public final long getTextColor() {
        return textColor;
    }

    /**
     * @return the disabledIconColor color of the context menu items
     */
    public final long getDisabledIconColor() {
        return disabledIconColor;
    }

    /**
     * @return the disabledTextColor color of the context menu items
     */
    public final long getDisabledTextColor() {
        return disabledTextColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors other = (ContextMenuColors) o;
        // Fields are compared in declaration order, and the check stops at the first mismatch.
        if (!PackedColor.equal(this.backgroundColor, other.backgroundColor)) {
            return false;
        } else if (!PackedColor.equal(this.textColor, other.textColor)) {
            return false;
        } else if (!PackedColor.equal(this.iconColor, other.iconColor)) {
            return false;
        } else if (!PackedColor.equal(this.disabledTextColor, other.disabledTextColor)) {
            return false;
        } else if (!PackedColor.equal(this.disabledIconColor, other.disabledIconColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, combined with factor 31, so equal
        // instances get equal hash codes.
        int result = PackedColor.hash(backgroundColor);
        
        result = 31 * result + PackedColor.hash(textColor);
        result = 31 * result + PackedColor.hash(iconColor);
        result = 31 * result + PackedColor.hash(disabledTextColor);
        result = 31 * result + PackedColor.hash(disabledIconColor);
        return result;
    }

    @Override
    public final String toString() {
        // Each color is printed through PackedColor.toText rather than as the raw long value.
        return "ContextMenuColors(backgroundColor=" + PackedColor.toText(backgroundColor) + ", textColor=" + PackedColor.toText(textColor) + ", iconColor=" + PackedColor.toText(iconColor) + ", disabledTextColor=" + PackedColor.toText(disabledTextColor) + ", disabledIconColor=" + PackedColor.toText(disabledIconColor) + ")";
    }
}

package unnamed;

/**
 * Defines the colors used by a context menu.
 */
public final class ContextMenuColors {

    /**
     * Each color is a packed long. equals, hashCode and toString handle the colors only through
     * Color2.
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
        if (!Color2.equalsValue(this.backgroundColor, other.backgroundColor)) {
            return false;
        } else if (!Color2.equalsValue(this.textColor, other.textColor)) {
            return false;
        } else if (!Color2.equalsValue(this.iconColor, other.iconColor)) {
            return false;
        } else if (!Color2.equalsValue(this.disabledTextColor, other.disabledTextColor)) {
            return false;
        } else if (!Color2.equalsValue(this.disabledIconColor, other.disabledIconColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, combined with factor 31, so equal
        // instances get equal hash codes.
        int result = Color2.hashLong(backgroundColor);
        
        result = 31 * result + Color2.hashLong(textColor);
        result = 31 * result + Color2.hashLong(iconColor);
        result = 31 * result + Color2.hashLong(disabledTextColor);
        result = 31 * result + Color2.hashLong(disabledIconColor);
        return result;
    }

    @Override
    public final String toString() {
        // Each color is printed through Color2.format rather than as the raw long value.
        return "ContextMenuColors(backgroundColor=" + Color2.format(backgroundColor) + ", textColor=" + Color2.format(textColor) + ", iconColor=" + Color2.format(iconColor) + ", disabledTextColor=" + Color2.format(disabledTextColor) + ", disabledIconColor=" + Color2.format(disabledIconColor) + ")";
    }
}

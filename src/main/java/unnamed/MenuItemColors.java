/*
 * Holds six color longs for menu items and picks an enabled or a disabled one for each part.
 * textColor, leadingIconColor and trailingIconColor each take an enabled flag and return the
 * matching field, so callers keep one instance and ask once per state. Equality and hashing cover
 * all six fields, so two instances with the same colors compare equal.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The colors of menu items (color longs): text, leading and trailing icon, each enabled and
 * disabled.
 */
public final class MenuItemColors {
    public final long textColor;
    public final long leadingIconColor;
    public final long trailingIconColor;
    public final long disabledTextColor;
    public final long disabledLeadingIconColor;
    public final long disabledTrailingIconColor;

    /**
     * The marker parameter only sets this constructor apart by its signature; it is not stored.
     */
    public MenuItemColors(long textColor, long leadingIconColor, long trailingIconColor, long disabledTextColor, long disabledLeadingIconColor, long disabledTrailingIconColor, DefaultConstructorMarker marker) {
        this.textColor = textColor;
        this.leadingIconColor = leadingIconColor;
        this.trailingIconColor = trailingIconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledLeadingIconColor = disabledLeadingIconColor;
        this.disabledTrailingIconColor = disabledTrailingIconColor;
    }

    /**
     * Example: textColor(false) returns disabledTextColor, whatever textColor holds.
     */
    public final long textColor(boolean enabled) {
        return enabled ? this.textColor : this.disabledTextColor;
    }

    public final long leadingIconColor(boolean enabled) {
        return enabled ? this.leadingIconColor : this.disabledLeadingIconColor;
    }

    public final long trailingIconColor(boolean enabled) {
        return enabled ? this.trailingIconColor : this.disabledTrailingIconColor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MenuItemColors)) {
            return false;
        }
        MenuItemColors that = (MenuItemColors) other;
        return this.textColor == that.textColor && this.leadingIconColor == that.leadingIconColor && this.trailingIconColor == that.trailingIconColor && this.disabledTextColor == that.disabledTextColor && this.disabledLeadingIconColor == that.disabledLeadingIconColor && this.disabledTrailingIconColor == that.disabledTrailingIconColor;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, in declaration order with multiplier 31,
        // so equal instances hash alike.
        int result = Long.hashCode(this.textColor);
        result = result * 31 + Long.hashCode(this.leadingIconColor);
        result = result * 31 + Long.hashCode(this.trailingIconColor);
        result = result * 31 + Long.hashCode(this.disabledTextColor);
        result = result * 31 + Long.hashCode(this.disabledLeadingIconColor);
        return result * 31 + Long.hashCode(this.disabledTrailingIconColor);
    }
}

package unnamed;

/**
 * A context menu item given by resources: its icon (a drawable resource id), its label (a string
 * resource id) and whether it is enabled.
 */
public final class ResourceItem {
    public final int icon;
    public final int labelResId;
    public final boolean enabled;

    public ResourceItem(int icon, int labelResId, boolean enabled) {
        this.icon = icon;
        this.labelResId = labelResId;
        this.enabled = enabled;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}

package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResourceMenuHelper {
    private ResourceMenuHelper() {
    }

    /** Adds an item to the context menu being built; onClick runs when it is chosen. */
    public static void addItem(GestureEventBuffer menu, int icon, String label, boolean enabled, Function1 onClick) {
        menu.addEvent(new MenuItem(icon, label, enabled, onClick));
    }

    /** An item of a context menu. */
    public static final class MenuItem implements ActionEvent {
        public final int icon;
        public final String label;
        public final boolean enabled;
        public final Function1 onClick;

        public MenuItem(int icon, String label, boolean enabled, Function1 onClick) {
            this.icon = icon;
            this.label = label;
            this.enabled = enabled;
            this.onClick = onClick;
        }
    }
}

package unnamed;

/**
 * A screen whose toolbar follows the widget configuration that WidgetSyncTasks loads. Screens that
 * do not show the configuration keep the defaults.
 */
public interface ToolbarDelegate {
    /** A widget configuration was loaded. */
    default void onConfigLoaded() {
    }

    /** A widget configuration was refreshed. */
    default void onConfigRefreshed() {
    }
}

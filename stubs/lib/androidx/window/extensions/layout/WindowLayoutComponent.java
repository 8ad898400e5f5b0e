package androidx.window.extensions.layout;

// Stands in for androidx.window.extensions:extensions (WindowManager's extensions, which ship on
// devices and are not served to this build): the device's window layout component. The window
// library registers listeners on it by these names; each gets the layout of the activity's window.

import android.app.Activity;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}

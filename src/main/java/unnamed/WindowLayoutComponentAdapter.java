/*
 * Passes a window-extensions layout component and a consumer adapter straight to
 * WindowLayoutBackend, adding no behavior of its own.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;

public class WindowLayoutComponentAdapter extends WindowLayoutBackend {
    public WindowLayoutComponentAdapter(@NonNull WindowLayoutComponent extensionComponent, @NonNull ConsumerAdapter adapter) {
        super(extensionComponent, adapter);
    }
}

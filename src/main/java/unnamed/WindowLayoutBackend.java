package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;

import java.util.concurrent.Executor;

/**
 * Window layout changes taken from the device's window extensions: the window library's extension
 * backend registers each callback with the layout component through the consumer adapter.
 */
public class WindowLayoutBackend implements WindowLayoutCallbacks {
    private final ExtensionWindowBackendApi1 backend;

    public WindowLayoutBackend(WindowLayoutComponent component, ConsumerAdapter consumerAdapter) {
        this.backend = new ExtensionWindowBackendApi1(component, consumerAdapter);
    }

    @Override
    public void registerLayoutChangeCallback(Context context, Executor executor, Consumer<WindowLayoutInfo> callback) {
        backend.registerLayoutChangeCallback(context, executor, callback);
    }

    @Override
    public void unregisterLayoutChangeCallback(Consumer<WindowLayoutInfo> callback) {
        backend.unregisterLayoutChangeCallback(callback);
    }
}

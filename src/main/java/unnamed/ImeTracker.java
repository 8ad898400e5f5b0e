package unnamed;

import android.view.View;
import androidx.core.view.SoftwareKeyboardControllerCompat;

/**
 * Shows and hides the soft keyboard for a view and tracks nested batch edits of its input
 * connection.
 */
public final class ImeTracker {
    private final SoftwareKeyboardControllerCompat controller;
    private int batchDepth;

    public ImeTracker(View view) {
        this.controller = new SoftwareKeyboardControllerCompat(view);
    }

    public final void show() {
        this.controller.show();
    }

    public final void hide() {
        this.controller.hide();
    }

    public final void onBeginBatchEdit() {
        this.batchDepth++;
    }

    public final void onEndBatchEdit() {
        if (this.batchDepth > 0) {
            this.batchDepth--;
        }
    }

    /** True between the outermost begin and its end. */
    public final boolean isInBatchEdit() {
        return this.batchDepth > 0;
    }
}

package androidx.window.extensions.layout;

// Stands in for androidx.window.extensions:extensions (ships on devices, not served to this
// build): one feature of the display, by its bounds in the window.

import android.graphics.Rect;

public interface DisplayFeature {
    Rect getBounds();
}

/*
 * Touch helpers that cache the system tap timeout once when the class loads and check whether any
 * ancestor ViewGroup asks to delay its children's pressed state.
 */
package unnamed;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class TapUtils {
    public static final long tapTimeout = ViewConfiguration.getTapTimeout();

    public static final long getTapTimeout() {
        return tapTimeout;
    }

    public static final boolean shouldDelayPressedState(PainterSession painterSession) {
        return shouldDelayPressed(ViewResolver.resolveView(painterSession));
    }

    public static final boolean shouldDelayPressed(View view) {
        ViewParent parent = view.getParent();
        // Walks up the parents until one returns true, or until a parent is null or is not a
        // ViewGroup, such as the view root.
        while (parent != null && (parent instanceof ViewGroup)) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}

package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * Pointer input handled by a suspending handler; a new key restarts the handler.
 */
public final class PointerInputs {
    private PointerInputs() {
    }

    public static BuilderBase pointerInput(BuilderBase modifier, Object key, PointerInputEventHandler handler) {
        return modifier.then(new PropertyElement("pointerInput", key, handler));
    }
}

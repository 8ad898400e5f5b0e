package unnamed;

import kotlin.Unit;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * A pointer input handler that returns at once. It never handles any event.
 */
public final class EmptyPointerInputHandler implements PointerInputEventHandler {
    public static final EmptyPointerInputHandler INSTANCE = new EmptyPointerInputHandler();

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, ValueHolder4 continuation) {
        return Unit.INSTANCE;
    }
}

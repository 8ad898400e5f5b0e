/*
 * Zero-argument factory, used as LayoutNode's VirtualConstructor, that returns a new KeyEvent2
 * built with the arguments true, 0, 2 and null on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutNodeFactory extends Lambda implements Function0 {

    public static final LayoutNodeFactory INSTANCE = new LayoutNodeFactory();

    public LayoutNodeFactory() {
        super(0);
    }

    @Override
    public final KeyEvent2 invoke() {
        return new KeyEvent2(true, 0, 2, null);
    }
}

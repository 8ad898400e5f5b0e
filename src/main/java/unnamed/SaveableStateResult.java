package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A saveable state holder and what to run when it is no longer needed.
 */
public final class SaveableStateResult {
    public final SaveableStateHolder holder;
    public final Function0 onDispose;

    public SaveableStateResult(SaveableStateHolder holder, Function0 onDispose) {
        this.holder = holder;
        this.onDispose = onDispose;
    }
}

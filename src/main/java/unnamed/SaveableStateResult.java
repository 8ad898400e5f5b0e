package unnamed;

/**
 * A saveable state holder and what to run when it is no longer needed.
 */
public final class SaveableStateResult {
    public final SaveableStateHolder holder;
    public final CoroutineBlock onDispose;

    public SaveableStateResult(SaveableStateHolder holder, CoroutineBlock onDispose) {
        this.holder = holder;
        this.onDispose = onDispose;
    }
}

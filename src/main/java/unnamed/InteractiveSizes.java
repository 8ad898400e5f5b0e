package unnamed;

/**
 * The minimum size of layouts the user can touch.
 */
public final class InteractiveSizes {
    private InteractiveSizes() {
    }

    public static BuilderBase minimumInteractiveSize(BuilderBase modifier) {
        return modifier.then(MinimumSizeElement.DEFAULT);
    }
}

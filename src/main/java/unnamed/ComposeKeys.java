package unnamed;

public abstract class ComposeKeys {
    /**
     * Returns whatever androidx.compose.runtime.b.a gives for input, typed as SelectedIndexState.
     */
    public static final SelectedIndexState createKey(int input) {
        return androidx.compose.runtime.b.a(input);
    }
}

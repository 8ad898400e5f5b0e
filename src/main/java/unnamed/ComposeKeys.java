package unnamed;

public abstract class ComposeKeys {
    /**
     * Returns a snapshot int state holding input.
     */
    public static final androidx.compose.runtime.MutableIntState createKey(int input) {
        return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(input);
    }
}

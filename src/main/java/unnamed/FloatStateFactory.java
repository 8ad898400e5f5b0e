package unnamed;

public abstract class FloatStateFactory {
    /**
     * Passes value straight through; this class adds no state of its own.
     */
    public static final ColorSpace2 createFloatState(float value) {
        return androidx.compose.runtime.a.a(value);
    }
}

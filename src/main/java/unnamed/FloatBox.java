package unnamed;

/**
 * A float a lambda can change (a captured, mutable local).
 */
public final class FloatBox {
    public float value;
}

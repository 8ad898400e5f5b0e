package unnamed;

/**
 * A mutable slot a lambda can write to and its enclosing code read back (Kotlin's captured
 * local variable).
 */
public final class MutableHolder {
    public Object value;

    public MutableHolder() {
    }

    public MutableHolder(Object value) {
        this.value = value;
    }
}

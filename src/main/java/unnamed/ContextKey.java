package unnamed;

/**
 * Key of a value the composition provides to what it holds (a composition local).
 */
public interface ContextKey {
    /** The ValueConverter that gives the value read when no provider gives one. */
    Object getDefaultValue();
}

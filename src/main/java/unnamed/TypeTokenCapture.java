package unnamed;

/**
 * Subclassed anonymously so that the generic superclass of the subclass records a type.
 */
public abstract class TypeTokenCapture {
}

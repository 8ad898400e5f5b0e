package unnamed;

/**
 * Base of the array helper classes.
 */
public abstract class ArrayUtilsBase {
}

package unnamed;

/**
 * The value a type converter converts.
 */
public interface ConvertInput {
}

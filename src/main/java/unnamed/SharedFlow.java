package unnamed;

/**
 * An interaction source interactions can be reported to.
 */
public interface SharedFlow extends InteractionSource {
    /** Reports an interaction; false when it could not be buffered. */
    boolean tryEmit(Object interaction);
}

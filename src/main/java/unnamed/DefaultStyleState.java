package unnamed;

/**
 * The style state of an element that was given none: it follows the interactions of the source,
 * when there is one.
 */
public final class DefaultStyleState implements StyleState {
    public final Object interactionSource;

    public DefaultStyleState(Object interactionSource) {
        this.interactionSource = interactionSource;
    }
}

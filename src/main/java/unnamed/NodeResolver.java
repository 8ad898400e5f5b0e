package unnamed;

/**
 * Shows the interactions with a component (an indication such as a ripple): it makes the node
 * that draws them for the component's interaction source.
 */
public interface NodeResolver {
    PainterSession create(InteractionSource interactionSource);
}

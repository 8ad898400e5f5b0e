package unnamed;

/**
 * The interaction state (pressed, focused, hovered ...) a style is resolved for.
 */
public interface StyleState {
}

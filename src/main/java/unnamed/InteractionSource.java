package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * The interactions (press, hover, focus, drag) with a component, as a flow.
 */
public interface InteractionSource {
    Flow getInteractions();
}

package unnamed;

import androidx.compose.animation.core.FloatAnimationSpec;

/**
 * The float animation that runs each component of a vector.
 */
public interface VectorAnimations {
    FloatAnimationSpec get(int index);
}

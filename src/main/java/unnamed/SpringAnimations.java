package unnamed;

import androidx.compose.animation.core.FloatSpringSpec;

/**
 * Springs for the components of a vector.
 */
public final class SpringAnimations {
    private SpringAnimations() {
    }

    /**
     * One spring per component, with the same damping ratio and stiffness, each settling within
     * its component of the visibility threshold.
     */
    public static VectorAnimations create(Vector visibilityThreshold, float dampingRatio, float stiffness) {
        int size = visibilityThreshold.getDimension();
        FloatSpringSpec[] springs = new FloatSpringSpec[size];
        for (int i = 0; i < size; i++) {
            springs[i] = new FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.getComponent(i));
        }
        return index -> springs[index];
    }
}

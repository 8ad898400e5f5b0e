package unnamed;

/**
 * An animation over vectors that ends.
 */
public interface AnimationState2 extends AnimationStateHolder {
    @Override
    default boolean isEnabled() {
        return false;
    }
}

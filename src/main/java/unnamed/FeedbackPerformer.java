package unnamed;

/**
 * Gives haptic feedback of a type (see HapticType).
 */
public interface FeedbackPerformer {
    void perform(int type);
}

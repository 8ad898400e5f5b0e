package unnamed;

/**
 * A modifier node told when state it read through ObserverRegistry changed.
 */
public interface ObserverModifierNode {
    void onObservedReadsChanged();
}

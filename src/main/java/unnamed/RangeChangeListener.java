package unnamed;

/**
 * onRangeMoved carries no count, only a source and a target position.
 */
public interface RangeChangeListener extends androidx.recyclerview.widget.ListUpdateCallback {
    void onRangeInserted(int position, int count);

    void onRangeRemoved(int position, int count);

    void onRangeMoved(int fromPosition, int toPosition);

    void onRangeChanged(int position, int count, Object payload);
}

/*
 * Lets a class take list-update events through four onRange methods; each default method passes a
 * ListUpdateCallback call on with its arguments unchanged, so implementers write only the onRange
 * side.
 */
package unnamed;

public interface RangeChangeListener extends androidx.recyclerview.widget.ListUpdateCallback {
    void onRangeInserted(int position, int count);

    void onRangeRemoved(int position, int count);

    void onRangeMoved(int fromPosition, int toPosition);

    void onRangeChanged(int position, int count, Object payload);

    /** ListUpdateCallback's events (DiffUtil's dispatch) under the names above. */
    @Override
    default void onInserted(int position, int count) {
        onRangeInserted(position, count);
    }

    @Override
    default void onRemoved(int position, int count) {
        onRangeRemoved(position, count);
    }

    @Override
    default void onMoved(int fromPosition, int toPosition) {
        onRangeMoved(fromPosition, toPosition);
    }

    @Override
    default void onChanged(int position, int count, Object payload) {
        onRangeChanged(position, count, payload);
    }
}

package unnamed;

/** Told each time a tracked state changes, with the new state. */
public interface StateListener {
    void onStateChanged(Object state);
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of resettable lazy values: each value registers itself when it is computed, and reset() makes
 * all registered values compute again on their next access.
 */
public final class Scope2 implements ResetScope {
    private final List<Resettable> managed = new ArrayList<>();

    @Override
    public void register(Resettable lazy) {
        synchronized (managed) {
            managed.add(lazy);
        }
    }

    public void reset() {
        List<Resettable> items;
        synchronized (managed) {
            items = new ArrayList<>(managed);
            managed.clear();
        }
        for (Resettable item : items) {
            item.reset();
        }
    }
}

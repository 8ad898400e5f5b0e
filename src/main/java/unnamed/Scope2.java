package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the resettable lazy values created with it; reset (or release) makes each of them compute
 * its value anew on the next read.
 */
public final class Scope2 {
    public final List<Resettable> managed = new ArrayList<>();

    /** Called by a lazy value each time it computes, so a later reset reaches it. */
    public final void register(Resettable resettable) {
        synchronized (this.managed) {
            this.managed.add(resettable);
        }
    }

    public final void reset() {
        List<Resettable> current;
        synchronized (this.managed) {
            current = new ArrayList<>(this.managed);
            this.managed.clear();
        }
        for (Resettable resettable : current) {
            resettable.reset();
        }
    }

    public final void release() {
        reset();
    }
}

package unnamed;

import java.util.Map;

public final class EntryRunnable implements Runnable {
    public final Map.Entry entry;

    public EntryRunnable(Map.Entry entry, ResultValue resultValue) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        // Each run dispatches the same stored entry, with null as the second argument.
        EventBus.dispatchTo(this.entry, null);
    }
}

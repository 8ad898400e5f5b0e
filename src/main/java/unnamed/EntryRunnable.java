package unnamed;

import java.util.Map;

public final class EntryRunnable implements Runnable {
    public final Map.Entry entry;
    public final ResultValue resultValue;

    public EntryRunnable(Map.Entry entry, ResultValue resultValue) {
        this.entry = entry;
        this.resultValue = resultValue;
    }

    @Override
    public final void run() {
        // Each run hands the stored event to the stored entry's listener.
        EventBus.dispatchTo(this.entry, this.resultValue);
    }
}

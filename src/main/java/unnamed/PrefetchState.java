package unnamed;

/**
 * Items of a lazy layout that are composed and measured ahead, before they scroll into view.
 */
public final class PrefetchState {
    private final PrefetchScheduler scheduler;

    public PrefetchState(PrefetchScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final PrefetchScheduler getScheduler() {
        return this.scheduler;
    }

    /**
     * A prefetch that was scheduled: it can be cancelled, and completing it marks it urgent.
     */
    public interface PrefetchResult {
        void cancel();

        void onComplete();
    }
}

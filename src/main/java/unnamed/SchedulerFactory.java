package unnamed;

public abstract class SchedulerFactory {
    /**
     * The scheduler is bound to the thread that calls create, not to a new thread.
     */
    public static final EventLoop create() {
        return new ThreadScheduler(Thread.currentThread());
    }
}

package unnamed;

/**
 * A unit of work handed to a Dispatcher; the dispatcher runs it.
 */
public interface WorkItem extends Runnable {
}

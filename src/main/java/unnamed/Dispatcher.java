/*
 * Contract for a named worker that reports whether it is active and accepts any number of work
 * items per call.
 */
package unnamed;

public interface Dispatcher {
    boolean isActive();

    void setName(String name);

    void submit(WorkItem... items);
}

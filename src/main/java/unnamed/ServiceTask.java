package unnamed;

/**
 * Work queued for a bound service. By default running it means doing what is due once the
 * service is connected; tasks that do other work override run itself.
 */
public abstract class ServiceTask implements Runnable {
    @Override
    public void run() {
        onConnected();
    }

    /**
     * What the task does once the service is connected.
     */
    public void onConnected() {
    }
}

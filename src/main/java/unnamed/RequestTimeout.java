package unnamed;

/**
 * Fails a request that got no answer in time.
 */
public final class RequestTimeout implements Runnable {
    public final IpcConnection connection;
    public final IpcRequest request;

    public RequestTimeout(IpcConnection connection, IpcRequest request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public final void run() {
        this.connection.timeoutRequest(this.request.requestId);
    }
}

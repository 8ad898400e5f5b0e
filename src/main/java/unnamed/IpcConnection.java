/*
 * Queues requests, hands them to a runner on the client's executor once connected, and matches
 * replies arriving on the main looper to in-flight requests by arg1. The methods here change state
 * and both request collections only while holding the object's lock. handleReply completes the
 * request after releasing the lock. Once the connection is unbinding or failed, enqueue rejects
 * new requests instead of queuing them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * One binding to the remote Messenger. Requests wait in pendingRequests until the service is
 * connected (state 2), then MessengerIpcQueueRunner sends them; answers come back through
 * replyMessenger, keyed by request id. States: 0 idle, 1 binding, 2 connected, 3 unbinding,
 * 4 failed.
 */
public class IpcConnection implements ServiceConnection {
    public int state;
    public final IpcClient ipcClient;
    /**
     * Its handler runs on the main looper, so every reply reaches handleReply on the main thread.
     */
    public final Messenger replyMessenger;
    /**
     * Null until onServiceConnected wraps the service binder for sending.
     */
    public Messenger messenger;
    public final Queue pendingRequests = new ArrayDeque();
    /**
     * Requests already sent and awaiting a reply, keyed by request id.
     */
    public final SparseArray requestsInFlight = new SparseArray();

    public IpcConnection(IpcClient ipcClient) {
        this.ipcClient = ipcClient;
        this.replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleReply));
    }

    public final synchronized void enqueue(IpcRequest request) {
        // A request is never left waiting on a binding that is going away or has failed.
        if (this.state == 3 || this.state == 4) {
            request.fail(new IllegalStateException("Connection is no longer usable"));
            return;
        }
        this.pendingRequests.add(request);
        // In states 0 and 1 the request only waits, and onServiceConnected schedules the runner
        // later. When connected, each enqueue schedules a new runner.
        if (this.state == 2) {
            IpcClient.getExecutor(this.ipcClient).execute(new MessengerIpcQueueRunner(this));
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
        this.messenger = new Messenger(service);
        this.state = 2;
        // Drains whatever was queued while binding.
        IpcClient.getExecutor(this.ipcClient).execute(new MessengerIpcQueueRunner(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Not synchronized itself; fail takes the lock, rejects everything and moves to state 4.
        fail(2, "Service disconnected");
    }

    /**
     * Called when nothing is left to send; once no answer is awaited either, the binding is let go.
     */
    public final synchronized void onQueueEmpty() {
        // Only a connected, fully idle connection unbinds. A reply arriving while another request
        // is still queued or in flight leaves the binding in place.
        if (this.state == 2 && this.pendingRequests.isEmpty() && this.requestsInFlight.size() == 0) {
            this.state = 3;
            IpcClient.getContext(this.ipcClient).unbindService(this);
        }
    }

    /**
     * Fails every waiting and sent request with the given code and message.
     */
    public final synchronized void fail(int code, String message) {
        IllegalStateException error = new IllegalStateException("IPC failure " + code + ": " + message);
        // After this, enqueue rejects every new request immediately.
        this.state = 4;
        while (!this.pendingRequests.isEmpty()) {
            ((IpcRequest) this.pendingRequests.poll()).fail(error);
        }
        // IpcRequest uses trySetException, so a request that has already completed keeps its
        // result.
        for (int i = 0; i < this.requestsInFlight.size(); i++) {
            ((IpcRequest) this.requestsInFlight.valueAt(i)).fail(error);
        }
        // Cleared so that a late reply or timeout for these ids finds nothing and does nothing.
        this.requestsInFlight.clear();
    }

    public final synchronized void timeoutRequest(int requestId) {
        IpcRequest request = (IpcRequest) this.requestsInFlight.get(requestId);
        // Null means the reply already came or the connection failed, so a late timeout is
        // ignored.
        if (request != null) {
            this.requestsInFlight.remove(requestId);
            request.fail(new IllegalStateException("Timed out waiting for response"));
            // Removing the last in-flight request may leave the connection idle enough to unbind.
            onQueueEmpty();
        }
    }

    private boolean handleReply(Message message) {
        int requestId = message.arg1;
        IpcRequest request;
        // The lookup and removal happen under the lock, so a reply and a timeout for the same id
        // cannot both complete the request.
        synchronized (this) {
            request = (IpcRequest) this.requestsInFlight.get(requestId);
            if (request == null) {
                // Replies for unknown ids are dropped; returning true marks the message as
                // handled.
                return true;
            }
            this.requestsInFlight.remove(requestId);
            onQueueEmpty();
        }
        Bundle data = message.getData();
        // A true "unsupported" flag fails the request. Otherwise the task gets the nested "data"
        // bundle, which is null when the reply carries none.
        if (data.getBoolean("unsupported", false)) {
            request.fail(new UnsupportedOperationException("Not supported by the remote side"));
        } else {
            request.finish(data.getBundle("data"));
        }
        return true;
    }
}

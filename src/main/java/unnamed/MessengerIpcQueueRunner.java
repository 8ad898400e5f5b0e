/*
 * Sends queued IPC requests one by one over a Messenger. Each pass takes the next request under
 * the connection's monitor, records it as in flight by id and schedules its timeout, then builds
 * and sends the Message outside the lock. The loop ends when the connection is no longer in state
 * 2, or when the queue is empty, in which case onQueueEmpty is called.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Drains the pending request queue of the connection and sends each request through its messenger.
 */
public final class MessengerIpcQueueRunner implements Runnable {
    public final IpcConnection client;
    public MessengerIpcQueueRunner(IpcConnection client) {
        this.client = client;
    }
    @Override
    public final void run() {
        while (true) {
            IpcRequest request;
            synchronized (this.client) {
                // Checked under the lock on every pass, so a state change made elsewhere stops the
                // loop before the next send.
                if (this.client.state != 2) break;
                if (this.client.pendingRequests.isEmpty()) {
                    this.client.onQueueEmpty();
                    return;
                }
                request = (IpcRequest) this.client.pendingRequests.poll();
                this.client.requestsInFlight.put(request.requestId, request);
                // Fail the request if no answer arrives within 30 seconds
                IpcClient.getExecutor(this.client.ipcClient).schedule(new RequestTimeout(this.client, request), 30L, TimeUnit.SECONDS);
            }
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                Log.d("MessengerIpcClient", "Sending ".concat(String.valueOf(request)));
            }
            IpcClient ipcClient = this.client.ipcClient;
            Messenger replyTo = this.client.replyMessenger;
            int what = request.what;
            Context context = IpcClient.getContext(ipcClient);
            Message msg = Message.obtain();
            msg.what = what;
            // arg1 carries the id under which the request was stored in requestsInFlight.
            msg.arg1 = request.requestId;
            msg.replyTo = replyTo;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", context.getPackageName());
            data.putBundle("data", request.data);
            msg.setData(data);

            // A RemoteException fails the connection with the exception's message; the loop then
            // rechecks the state on its next pass.
            try {
                this.client.messenger.send(msg);
            } catch (RemoteException e) {
                this.client.fail(2, e.getMessage());
            }
        }

    }
}

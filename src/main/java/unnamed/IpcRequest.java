package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One request sent over a Messenger: its id (sent in arg1), its message code and its payload. The
 * task completes with the answer, or fails.
 */
public class IpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final boolean oneWay;
    public final TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();

    public IpcRequest(int requestId, int what, Bundle data, boolean oneWay) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.oneWay = oneWay;
    }

    public boolean isOneWay() {
        return this.oneWay;
    }

    public void finish(Bundle answer) {
        this.result.trySetResult(answer);
    }

    public void fail(Exception error) {
        this.result.trySetException(error);
    }

    @Override
    public String toString() {
        return "Request { what=" + this.what + " id=" + this.requestId + " oneWay=" + this.oneWay + "}";
    }
}

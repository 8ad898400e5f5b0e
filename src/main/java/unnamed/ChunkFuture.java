package unnamed;

import android.content.Context;

/**
 * A mapped response: the response and the context it was mapped for.
 */
public final class ChunkFuture {
    public final Context context;
    public final RawResponse response;

    public ChunkFuture(Context context, RawResponse response) {
        this.context = context;
        this.response = response;
    }

    public RawResponse getResponse() {
        return response;
    }
}

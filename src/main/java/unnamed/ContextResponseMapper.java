package unnamed;

import android.content.Context;

/**
 * Maps each response for the application context it was made with.
 */
public final class ContextResponseMapper implements ResponseMapper {
    private final Context context;

    public ContextResponseMapper(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public ChunkFuture map(RawResponse response) {
        return new ChunkFuture(context, response);
    }
}

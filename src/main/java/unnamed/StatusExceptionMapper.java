package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/**
 * Maps a Status to an exception by delegating to ApiExceptionUtil.
 */
public class StatusExceptionMapper implements com.google.android.gms.common.api.internal.StatusExceptionMapper {
    @Override
    public final Exception getException(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}

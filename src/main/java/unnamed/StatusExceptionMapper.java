package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Maps a Status to an exception by delegating to StatusExceptions.
 */
public class StatusExceptionMapper implements ExceptionMapper {
    @Override
    public final Exception toException(Status status) {
        return StatusExceptions.fromStatus(status);
    }
}

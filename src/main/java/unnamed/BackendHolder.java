package unnamed;

import androidx.annotation.NonNull;

public abstract class BackendHolder {

    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final CalendarData backend;

    public BackendHolder(@NonNull final CalendarData backend) {
        this.backend = backend;
    }
}

package unnamed;

import com.google.android.datatransport.Priority;
import android.util.Base64;

public abstract class TransportContext {
    public static Builder builder() {
        // Every builder starts at DEFAULT priority, so a context built without setPriority still
        // has one.
        return new TransportContextImpl.Builder().setPriority(Priority.DEFAULT);
    }

    /**
     * Returns whether extra data is set.
     *
     * @return {@code true} if {@link #getExtras()} is not null
     */
    public boolean hasPayload() {
        // A zero-length array still counts as a payload; only null does not.
        return getExtras() != null;
    }

    /**
     * Returns a copy of this context with a new priority.
     *
     * @param priority the priority for the new context
     * @return a new {@link TransportContext} with the same backend name and extras as
     *     this context but with an overridden priority.
     */
    public TransportContext withPriority(Priority priority) {
        return builder()
                .setBackendName(getBackendName())
                .setPriority(priority)
                .setExtras(getExtras())
                .build();
    }

    /** @return A string from contextual information about this object. */
    @Override
    public final String toString() {
        // Null extras and a zero-length array both print as an empty third field, since Base64 of
        // no bytes is empty.
        return String.format(
                "TransportContext(%s, %s, %s)",
                getBackendName(),
                getPriority(),
                getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
    }

    /** Gets the backend name. */
    public abstract String getBackendName();

    /** Gets the optional extra data; may be null. */
    public abstract byte[] getExtras();

    /** Gets the priority. */
    public abstract Priority getPriority();

    /** Builder for {@link TransportContext}. */
    public abstract static class Builder {
        /** Sets the backend name. */
        public abstract Builder setBackendName(String backendName);

        /** Sets the priority. */
        public abstract Builder setPriority(Priority priority);

        /** Sets the optional extra data. */
        public abstract Builder setExtras(byte[] extras);

        /** Builds the {@link TransportContext}. */
        public abstract TransportContext build();
    }
}

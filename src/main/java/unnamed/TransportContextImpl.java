/*
 * TransportContextImpl stores a backend name, optional extras and a priority, and its getters
 * return them as stored. The Builder fills the same three fields in any order, and build() creates
 * the value only once the name and the priority are both set.
 */
package unnamed;

import com.google.android.datatransport.Priority;

/** Value implementation of {@link TransportContext}. */
public final class TransportContextImpl extends TransportContext {
    public final String backendName;
    /**
     * The array is kept as passed in and getExtras returns that same array.
     */
    public final byte[] extras;
    public final Priority priority;

    public TransportContextImpl(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * Setters return this, so calls chain; a setter called twice keeps the last value.
     */
    public static final class Builder extends TransportContext.Builder {
        public String backendName;
        public byte[] extras;
        public Priority priority;

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            // A null name is rejected at the setter, so build only has to catch a name that was
            // never set.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.Builder setExtras(byte[] extras) {
            // Extras are optional and may stay null.
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) {
                // With neither setter called, the message reads "Missing required properties:
                // backendName priority".
                throw new IllegalStateException("Missing required properties:"
                        + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
            }
            return new TransportContextImpl(backendName, extras, priority);
        }
    }
}

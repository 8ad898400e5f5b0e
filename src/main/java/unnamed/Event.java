package unnamed;

import com.google.android.datatransport.Priority;

public abstract class Event {

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract Transformer2 getTransformer();

    /**
     * This method creates a new event based on its payload and its transformer.
     *
     * @param payload The enveloped data for the event.
     * @param transformer The transformer of the event.
     *
     * @return the created event.
     */
    public static Event ofTransformed(Object payload,
                                      Transformer2 transformer){
        return new EventImpl(null, payload, Priority.DEFAULT, transformer);
    }

    /**
     * Unlike ofTransformed, events built here get VERY_LOW priority and no transformer. Both
     * factories leave the code null.
     */
    public static Event of(Object payload){
        return new EventImpl(null, payload, Priority.VERY_LOW, null);
    }
}

package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** What the runtime does with the list of a repeated field, at the field's offset in a message. */
public abstract class ListFieldSchema {
    public ListFieldSchema(DefaultConstructorMarker marker) {
    }

    public abstract void makeImmutable(Object message, long offset);

    public abstract void mergeList(Object message, Object other, long offset);
}

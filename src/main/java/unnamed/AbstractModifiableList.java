package unnamed;

import java.util.AbstractList;

/** Base of the repeated-field lists: modifiable until made immutable. */
public abstract class AbstractModifiableList extends AbstractList implements CopyableList {
    public boolean isMutable = true;

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    /** Throws when the list has been made immutable. */
    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}

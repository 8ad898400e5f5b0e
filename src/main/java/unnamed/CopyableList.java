package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** A repeated field's list, which can be frozen and copied with room to grow. */
public interface CopyableList extends List, RandomAccess {
    boolean isModifiable();

    void makeImmutable();

    CopyableList mutableCopyWithCapacity(int capacity);
}

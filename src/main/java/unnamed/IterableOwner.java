/*
 * An IterableSource built from an int with a null second argument, whose emptiness check is
 * stricter while unsealed. If an unsealed owner holds any entry, the first key, indexed entries
 * before extra ones, goes to FieldKeys.check and the method throws; only a sealed owner or an
 * empty one reaches the superclass check.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class IterableOwner extends IterableSource {
    public IterableOwner(int i) {
        super(i, null);
    }

    @Override 
    public final void checkEmpty() {
        if (!isSealed()) {
            if (entryCount() <= 0) {
                Iterator it = extraEntries().iterator();
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    FieldKeys.check(entry.getKey());
                    throw null;
                }
            } else {
                FieldKeys.check(entryAt(0).getKey());
                throw null;
            }
        }
        super.checkEmpty();
    }
}

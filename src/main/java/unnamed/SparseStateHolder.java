package unnamed;

import android.util.SparseArray;

/**
 * All four containers start empty, and the final fields are never reassigned.
 */
public class SparseStateHolder {
    public final hm tasks = new hm();
    public final SparseArray views = new SparseArray<>();
    public final m53 lists = new m53();
    public final hm queue = new hm();
}

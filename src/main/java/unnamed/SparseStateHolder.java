/*
 * Holds four empty, mutable containers in final fields: two ArrayMaps, a SparseArray and a
 * LongSparseArray; the class adds no methods.
 */
package unnamed;

import android.util.SparseArray;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class SparseStateHolder {
    public final ArrayMap tasks = new ArrayMap();
    public final SparseArray views = new SparseArray<>();
    public final LongSparseArray lists = new LongSparseArray();
    public final ArrayMap queue = new ArrayMap();
}

/*
 * Works on a sparse array that marks removed entries with a shared deletedMarker object. get
 * binary-searches the sorted keys and treats marked slots as absent. compact removes the marked
 * slots in place and clears the garbage flag.
 */
package unnamed;

import androidx.collection.internal.ContainerHelpersKt;

public abstract class SparseSetUtils {

    public static final Object deletedMarker = new Object();

    public static final void compactAll(SparseObjectArray array) {
        compact(array);
    }

    public static final Object getDeletedMarker() {
        return deletedMarker;
    }

    public static final Object get(SparseObjectArray array, int n) {
        array.getClass();
        // The search covers only the first size keys. A negative index means the key is absent,
        // and then null is returned.
        int n2 = ContainerHelpersKt.binarySearch(array.keys, array.size, n);
        Object result = null;
        if (n2 >= 0) {
            Object value = array.values[n2];
            if (value != deletedMarker) {
                result = value;
            }
        }
        return result;
    }

    public static final void compact(SparseObjectArray array) {
        int size = array.size;
        int[] keys = array.keys;
        Object[] values = array.values;
        // n counts the live entries kept so far. For keys [1, 3, 5] with values [a, marker, c],
        // the loop gives keys [1, 5] and values [a, c, null], with size 2.
        int n = 0;
        for (int i = 0; i < size; ++i) {
            Object value = values[i];
            if (value == deletedMarker) continue;
            if (i != n) {
                keys[n] = keys[i];
                values[n] = value;
                // Nulling the old slot drops the moved reference. Keys past the new size keep
                // their old values.
                values[i] = null;
            }
            ++n;
        }
        array.hasGarbage = false;
        array.size = n;
    }
}

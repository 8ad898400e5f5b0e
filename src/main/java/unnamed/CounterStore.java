/*
 * Keeps a raw HashMap of entries next to an int-to-int counts table.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.HashMap;

public class CounterStore {

    public HashMap entries = new HashMap<>();

    public SparseIntArray counts = new SparseIntArray();
}

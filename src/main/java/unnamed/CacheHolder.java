/*
 * Holds three object pools, each built with 256, and a 32-slot SolverVariable array, all created
 * with the holder.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable;

public class CacheHolder {
   public ObjectPool primaryCache = new SimpleObjectPool(256);
   public ObjectPool secondaryCache = new SimpleObjectPool(256);
   public ObjectPool tertiaryCache = new SimpleObjectPool(256);
   public SolverVariable[] slots = new SolverVariable[32];
}

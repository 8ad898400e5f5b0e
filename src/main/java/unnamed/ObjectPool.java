/*
 * Contract for acquiring pooled objects and releasing one or several back.
 */
package unnamed;

public interface ObjectPool {
    Object acquire();
    boolean release(Object instance);
    void releaseAll(Object[] instances, int count);
}

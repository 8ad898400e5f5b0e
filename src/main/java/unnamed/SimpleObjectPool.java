/*
 * Recycles up to a fixed number of instances on an array used as a stack. release pushes onto the
 * top while there is room, and acquire pops the most recently released instance or returns null
 * when the pool is empty.
 */
package unnamed;

/**
 * A fixed-size pool of reusable instances, kept on a stack: acquire takes the last one released,
 * release keeps an instance while there is room.
 */
public class SimpleObjectPool implements ObjectPool {
    private final Object[] pool;
    private int poolSize;

    public SimpleObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        if (this.poolSize <= 0) {
            return null;
        }
        int last = this.poolSize - 1;
        Object instance = this.pool[last];
        // Clearing the slot drops the pool's reference to the instance just handed out.
        this.pool[last] = null;
        this.poolSize--;
        return instance;
    }

    @Override
    public boolean release(Object instance) {
        // An identity scan of the pooled instances: releasing the same object twice throws, so it
        // can't be handed to two callers.
        for (int i = 0; i < this.poolSize; i++) {
            if (this.pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (this.poolSize < this.pool.length) {
            this.pool[this.poolSize] = instance;
            this.poolSize++;
            return true;
        }
        // When the pool is full the instance is not kept and false is returned; releaseAll ignores
        // that result.
        return false;
    }

    @Override
    public void releaseAll(Object[] instances, int count) {
        for (int i = 0; i < count; i++) {
            release(instances[i]);
        }
    }
}

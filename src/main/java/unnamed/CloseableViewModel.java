package unnamed;

public abstract class CloseableViewModel {
    public final CloseableStore closeables = new CloseableStore();

    public final void addCloseable(String key, AutoCloseable closeable) {
        key.getClass();
        closeable.getClass();
        CloseableStore closeables = this.closeables;
        if (closeables != null) {
            closeables.add(key, closeable);
        }
    }

    /**
     * The store is cleared before onCleared runs, so subclasses see it already emptied.
     */
    public final void clear2() {
        CloseableStore closeables = this.closeables;
        if (closeables != null) {
            closeables.clear();
        }
        onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        key.getClass();
        CloseableStore closeables = this.closeables;
        if (closeables != null) {
            return closeables.get(key);
        }
        return null;
    }

    /**
     * Hook for subclasses, empty by default; called after the store is cleared.
     */
    public void onCleared() {
    }
}

/*
 * Creates its instance lazily; the synchronized getter stops concurrent first calls from each
 * making one.
 */
package unnamed;

public final class SingletonHolder {
    public static SingletonHolder instance;

    public static synchronized SingletonHolder getInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
        return instance;
    }
}

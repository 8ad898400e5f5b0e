/*
 * Holds a value that is read back as a CoroutineContext2 but can be set from any Object.
 */
package unnamed;

public interface ValueHolder4 {

    CoroutineContext2 getValue();

    void setValue(Object newValue);
}

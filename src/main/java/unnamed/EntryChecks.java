/*
 * Null checks for map entries and indexed elements, with messages naming the offending key or
 * index.
 */
package unnamed;

public abstract class EntryChecks {
    public static void checkEntry(Object key, Object value) {
        if (key != null) {
            // A non-null key with a null value throws with the key in the message; a null key is
            // handed to NullChecks.fail whatever the value.
            if (value == null) {
                throw new NullPointerException("null value in entry: " + key.toString() + "=null");
            }
            return;
        }
        NullChecks.fail("null key in entry: null=" + value);
    }

    public static void checkEntryNotNull(Object key, Object value) {
        checkEntry(key, value);
    }

    /** Throws NullPointerException naming the index of a null element. */
    public static Object checkElementNotNull(Object element, int index) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }
}

/*
 * Map entry that remembers the IterableSource it belongs to, orders itself by key, and passes that
 * owner to ensureMutable before any value change. Equality and hashing follow the Map.Entry rules,
 * so it matches any entry with an equal key and value.
 */
package unnamed;

import java.util.Map;

public final class OwnedMapEntry implements Map.Entry, Comparable {
    public final IterableSource owner;
    public final Comparable key;
    public Object value;

    public OwnedMapEntry(IterableSource owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

    public OwnedMapEntry(IterableSource owner, Map.Entry entry) {
      // The entry's key must implement Comparable, or this cast throws ClassCastException.
      this(owner, (Comparable) entry.getKey(), entry.getValue());
   }

    public static boolean objectsEqual(Object first, Object second) {
      if (first == null) {
         return second == null;
      }
      return first.equals(second);
   }

    /**
     * The other object must be an OwnedMapEntry or the cast throws ClassCastException; a null key
     * on this entry throws NullPointerException.
     */
    public final int compareTo(Object other) {
      OwnedMapEntry otherEntry = (OwnedMapEntry) other;
      return ((Comparable) this.getKey()).compareTo((Comparable) otherEntry.getKey());
   }

    public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)other;
            return objectsEqual(this.key, entry.getKey()) && objectsEqual(this.value, entry.getValue());
      } else {
         return false;
      }
   }

    public final Object getKey() {
      return this.key;
   }

    public final Object getValue() {
      return this.value;
   }

    /**
     * XOR of key and value hashes with null counting as 0; an Integer key 3 with value 5 gives 3 ^
     * 5 = 6.
     */
    public final int hashCode() {
      int valueHash = 0;
      int keyHash;
      if (this.key == null) {
         keyHash = 0;
      } else {
         keyHash = this.key.hashCode();
      }

      if (this.value != null) {
         valueHash = this.value.hashCode();
      }

      return keyHash ^ valueHash;
   }

    public final Object setValue(Object newValue) {
      // The owner check comes first, so it runs before the old value is read or replaced.
      IterableSource.ensureMutable(this.owner);
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

    public final String toString() {
      String keyText = String.valueOf(this.key);
      String valueText = String.valueOf(this.value);
      StringBuilder builder = new StringBuilder(keyText.length() + 1 + valueText.length());
      return builder.append(keyText).append("=").append(valueText).toString();
   }
}

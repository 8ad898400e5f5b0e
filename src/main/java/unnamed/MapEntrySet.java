/*
 * Entry-set view backed by a MutableMapImpl. Size, clear and removal act on the map, iteration
 * goes through an ArrayBackedMap over it, and adding entries throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractMutableEntrySet {
   public final MutableMapImpl map;

   public MapEntrySet(MutableMapImpl map) {
      this.map = map;
   }

   @Override
   public boolean add(Object entry) {
      return this.addEntry((Map.Entry) entry);
   }

   @Override
   public void clear() {
      this.map.clear();
   }

   @Override
   public int getSize() {
      return this.map.size();
   }

   @Override
   public Iterator iterator() {
      return (new ArrayBackedMap(this.map));
   }

   @Override
   public boolean containsEntry(Map.Entry entry) {
      Object value = this.map.get(entry.getKey());
      // A non-null stored value matches by Objects2.areEqual. A null lookup result is ambiguous,
      // so containsKey decides: in {k=null}, the entry (k, null) is contained, but (k, null) is
      // not contained in a map without k.
      if (value != null) {
         return Objects2.areEqual(value, entry.getValue());
      }
      if (entry.getValue() == null && this.map.containsKey(entry.getKey())) {
         return true;
      }
      return false;
   }

   @Override
   public boolean removeEntry(Map.Entry entry) {
      // The two-argument remove receives both key and value, so the entry's value is part of the
      // removal.
      return this.map.remove(entry.getKey(), entry.getValue());
   }


   public boolean addEntry(Map.Entry entry) {
      throw new UnsupportedOperationException();
   }
}

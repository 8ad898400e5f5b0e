/*
 * Describes a set of typed parameters held under Key objects, with subclasses supplying the map
 * and the lookup. toDynamicQuery and toQuery both copy the parameters through
 * MapHelper.toMutableMap into a QueryDescriptor and differ only in the boolean flag they pass.
 * Keys compare and hash by their string alone, so two keys with the same string but different type
 * arguments are equal.
 */
package unnamed;

import java.util.Map;

public abstract class Descriptor {
   public abstract Map<Key<?>, Object> getParams();

   public abstract <T extends Object> T resolve(Key<T> key);

   public final Descriptor toDynamicQuery() {
      Map params = this.getParams();
      return new QueryDescriptor(MapHelper.toMutableMap(params), true);
   }

   public final QueryDescriptor toQuery() {
      Map params = this.getParams();
      return new QueryDescriptor(MapHelper.toMutableMap(params), false);
   }

   public abstract static class Extra {
   }

   public static final class Key<T extends Object> {
      public final String key;

      public Key(String key) {
         this.key = key;
      }

      public final String getKey() {
         return this.key;
      }

      @Override
      public boolean equals(Object other) {
         if (other instanceof Descriptor.Key) {
            return Equality.areEqual(this.key, ((Descriptor.Key)other).key);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return this.key.hashCode();
      }

      @Override
      public String toString() {
         return this.key;
      }
   }
}

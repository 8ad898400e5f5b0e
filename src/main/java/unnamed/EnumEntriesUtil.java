/*
 * Wraps an enum array as an ImmutableEnumList, returned through the IndexedEnumCollection type.
 */
package unnamed;

public abstract class EnumEntriesUtil {
   public static final IndexedEnumCollection asEnumEntries(Enum[] entries) {
      return new ImmutableEnumList(entries);
   }
}

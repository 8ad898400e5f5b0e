/*
 * Immutable record of a module card reload: its position, a timestamp, the user id, a checksum and
 * the load strategy. Equality, hashing and toString all cover the five fields, so two states with
 * the same values behave as the same key in hash-based collections.
 */
package unnamed;

public final class XwModuleCardReloadState {
   public final int position;
   public final long timestamp;
   public final long userId;
   public final String checksum;
   public final LoadMode strategy;

   public XwModuleCardReloadState(int position, long timestamp, long userId, String checksum, LoadMode strategy) {
      super();
      // checksum and strategy must be non-null; getClass throws NullPointerException here rather
      // than later in hashCode.
      checksum.getClass();
      strategy.getClass();
      this.position = position;
      this.timestamp = timestamp;
      this.userId = userId;
      this.checksum = checksum;
      this.strategy = strategy;
   }

   public final String getChecksum() {
      return this.checksum;
   }

   public final LoadMode getStrategy() {
      return this.strategy;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final long getUserId() {
      return this.userId;
   }

   public boolean equals(Object that) {
      if (this == that) {
         return true;
      } else if (!(that instanceof XwModuleCardReloadState)) {
         return false;
      } else if (this.position != ((XwModuleCardReloadState)that).position) {
         return false;
      } else if (this.timestamp != ((XwModuleCardReloadState)that).timestamp) {
         return false;
      } else if (this.userId != ((XwModuleCardReloadState)that).userId) {
         return false;
      } else if (!Equality.areEqual(this.checksum, ((XwModuleCardReloadState)that).checksum)) {
         return false;
      } else {
         return this.strategy == ((XwModuleCardReloadState)that).strategy;
      }
   }

   public int hashCode() {
      int result = Integer.hashCode(this.position);
      // Each step multiplies by 31 and adds the next field's hash; position 1 with timestamp 0 and
      // userId 0 gives (1 * 31 + 0) * 31 + 0 = 961 before the checksum and strategy are folded in.
      result = (result * 31 + Long.hashCode(this.timestamp)) * 31 + Long.hashCode(this.userId);
      result = result * 31 + this.checksum.hashCode();
      return result * 31 + this.strategy.hashCode();
   }

   public String toString() {
      return "XwModuleCardReloadState(position=" + this.position + ", timestamp=" + this.timestamp + ", userId="
              + this.userId + ", checksum=" + this.checksum + ", strategy=" + this.strategy + ")";
   }
}

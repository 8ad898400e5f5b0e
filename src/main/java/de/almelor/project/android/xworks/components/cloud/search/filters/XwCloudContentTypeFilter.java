/*
 * Represents a single string-valued search filter that can be marked as excluded, and passes
 * between components as an Android Parcelable. Identity comes from the string's hash code, which
 * getId, equals and hashCode all derive from. The exclusion flag and the string itself feed
 * compareContents, which reports content changes for list diffing. The Parcel constructor and
 * writeToParcel must handle the string first and the flag second, and CREATOR rebuilds instances
 * from that stream.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;

public final class XwCloudContentTypeFilter implements IXwSearchFilter<String> {
   /**
    * Android reads this static CREATOR field to unparcel instances; ParcelCreator ignores the null
    * marker passed here.
    */
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final String item;
   /**
    * Public and mutable, but equals and hashCode leave it out, so changing it never moves an
    * instance within a hash-based set; only compareContents reads it.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudContentTypeFilter(Parcel parcel) {
      // Reads in the order writeToParcel writes, string then int. Any positive int reads as
      // excluded, so 1 gives true and 0 gives false.
      this(parcel.readString(), parcel.readInt() > 0);
   }

   @Override
   public String getItem() {
      return item;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      Class c = other != null ? other.getClass() : null;
      if (!Objects2.areEqual(XwCloudContentTypeFilter.class, c)) {
         return false;
      }
      XwCloudContentTypeFilter filter = (XwCloudContentTypeFilter) other;
      // Equality ignores isExcluded and rests on getId alone, so two filters whose distinct
      // strings share a hash code compare equal.
      return getId() == filter.getId();
   }

   @Override
   public long getId() {
      String item = getItem();
      if (item != null) {
         // The int hash widens to a long, so a hash of -1 becomes id -1L; a null item gives 0L.
         return item.hashCode();
      }
      return 0L;
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into an int; this matches equals because both use only getId.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudContentTypeFilter(item=" + item + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(getItem());
      // Writing 1 or 0 lets the Parcel constructor's > 0 test restore the flag.
      parcel.writeInt(isExcluded() ? 1 : 0);
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      // A different class or a differing flag yields true. Otherwise the items decide: true when
      // they differ, and a null item on either side yields false.
      if (!Objects2.areEqual(XwCloudContentTypeFilter.class, other.getClass())) {
         return true;
      }
      // The exact-class check above guarantees that this cast succeeds. other must not be null,
      // because other.getClass() would throw before reaching it.
      XwCloudContentTypeFilter filter = (XwCloudContentTypeFilter) other;
      if (isExcluded() != filter.isExcluded()) {
         return true;
      }
      String otherItem = filter.getItem();
      if (otherItem != null) {
         String ownItem = getItem();
         Boolean equal;
         if (ownItem != null) {
            equal = ownItem.equals(otherItem);
         } else {
            equal = null;
         }
         if (equal != null) {
            return !equal;
         }
      }
      return false;
   }

   public XwCloudContentTypeFilter(String item, boolean isExcluded) {
      this.item = item;
      this.isExcluded = isExcluded;
   }

   public XwCloudContentTypeFilter(String item) {
      // The single-argument form starts the filter as not excluded.
      this(item, false);
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudContentTypeFilter createFromParcel(Parcel parcel) {
         return new XwCloudContentTypeFilter(parcel);
      }

      @Override
      public XwCloudContentTypeFilter[] newArray(int size) {
         return new XwCloudContentTypeFilter[size];
      }

      public ParcelCreator() {
      }
   }
}

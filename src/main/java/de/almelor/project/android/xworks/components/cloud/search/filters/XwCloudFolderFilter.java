/*
 * Represents a string-valued search filter, such as a folder value, with an exclusion flag, and
 * moves across components as an Android Parcelable. getId turns the string into its hash code, and
 * equals and hashCode derive from that id alone. compareContents looks further, at the class, the
 * flag and the string, to report content changes. writeToParcel emits the string and then the
 * flag, which the Parcel constructor reads back in that order.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;

public final class XwCloudFolderFilter implements IXwSearchFilter<String> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final String item;
   /**
    * Mutable, but equals and hashCode ignore it, so toggling it keeps hash-based lookups stable.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudFolderFilter(Parcel parcel) {
      // Reads the string and then the int; any positive int gives true.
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
      if (!Objects2.areEqual(XwCloudFolderFilter.class, c)) {
         return false;
      }
      XwCloudFolderFilter filter = (XwCloudFolderFilter) other;
      // Identity comes only from the string's hash; the flags play no part.
      return getId() == filter.getId();
   }

   @Override
   public long getId() {
      String item = getItem();
      if (item != null) {
         // An int hash of 42 becomes id 42L; a null item gives 0L.
         return item.hashCode();
      }
      return 0L;
   }

   @Override
   public int hashCode() {
      // For an id that is a widened negative int such as -1L, the high and low halves XOR to 0.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudFolderFilter(item=" + item + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(getItem());
      // Writes 1 or 0 for the flag, after the string.
      parcel.writeInt(isExcluded() ? 1 : 0);
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      // A different class or a differing flag yields true. Otherwise the strings decide: true
      // when they differ, and a null on either side yields false.
      if (!Objects2.areEqual(XwCloudFolderFilter.class, other.getClass())) {
         return true;
      }
      // The exact-class match above guarantees this cast succeeds; a null other would already have
      // thrown at getClass.
      XwCloudFolderFilter filter = (XwCloudFolderFilter) other;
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

   public XwCloudFolderFilter(String item, boolean isExcluded) {
      this.item = item;
      this.isExcluded = isExcluded;
   }

   public XwCloudFolderFilter(String item) {
      // Defaults isExcluded to false.
      this(item, false);
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudFolderFilter createFromParcel(Parcel parcel) {
         return new XwCloudFolderFilter(parcel);
      }

      @Override
      public XwCloudFolderFilter[] newArray(int size) {
         return new XwCloudFolderFilter[size];
      }

      public ParcelCreator() {
      }
   }
}

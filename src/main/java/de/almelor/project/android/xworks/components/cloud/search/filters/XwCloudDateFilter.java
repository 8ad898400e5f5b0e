package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import unnamed.Objects2;

/**
 * Filter on the modification date of a file: yesterday or the last seven days. Identity comes from
 * the range, and the exclusion flag travels with it but is kept out of equality.
 */
public final class XwCloudDateFilter implements IXwSearchFilter<XwCloudDateFilter.Range> {
   public static final Parcelable.Creator<XwCloudDateFilter> CREATOR = new Parcelable.Creator<XwCloudDateFilter>() {
      @Override
      public XwCloudDateFilter createFromParcel(Parcel parcel) {
         return new XwCloudDateFilter(parcel);
      }

      @Override
      public XwCloudDateFilter[] newArray(int size) {
         return new XwCloudDateFilter[size];
      }
   };

   public enum Range {
      YESTERDAY,
      LAST_7_DAYS
   }

   public final Range item;
   public boolean isExcluded;

   public XwCloudDateFilter(Range item, boolean isExcluded) {
      this.item = item;
      this.isExcluded = isExcluded;
   }

   public XwCloudDateFilter(Range item) {
      this(item, false);
   }

   /** Reads in the order writeToParcel writes: the range's ordinal, then the flag. */
   public XwCloudDateFilter(Parcel parcel) {
      this(Range.values()[parcel.readInt()], parcel.readInt() > 0);
   }

   @Override
   public Range getItem() {
      return item;
   }

   @Override
   public long getId() {
      // Kept apart from the string-keyed filters by the class name's hash.
      return 31L * XwCloudDateFilter.class.getName().hashCode() + item.ordinal();
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      // A different class, range or flag yields true.
      if (!Objects2.areEqual(XwCloudDateFilter.class, other.getClass())) {
         return true;
      }
      XwCloudDateFilter filter = (XwCloudDateFilter) other;
      return isExcluded != filter.isExcluded || item != filter.item;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other == null || other.getClass() != XwCloudDateFilter.class) {
         return false;
      }
      return item == ((XwCloudDateFilter) other).item;
   }

   @Override
   public int hashCode() {
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudDateFilter(item=" + item + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(item.ordinal());
      parcel.writeInt(isExcluded ? 1 : 0);
   }
}

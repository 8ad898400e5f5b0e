/*
 * Represents an id-keyed search filter with an exclusion flag and no item, parceled for Android.
 * The id alone drives getId, equals and hashCode, and getItem always returns null. compareContents
 * returns false for another class and otherwise reports whether the flags differ. The Parcel
 * constructor reads the long id and then the int flag, the order writeToParcel uses. Only the
 * two-argument constructor builds instances directly, so callers always pass the flag explicitly.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import kotlin.Unit;

public final class XwCloudRecursiveFilter implements IXwSearchFilter<Unit> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final long id;
   /**
    * Ignored by equals and hashCode; read by compareContents and toString.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudRecursiveFilter(Parcel parcel) {
      // Writes of 1 and 0 read back as true and false.
      this(parcel.readLong(), parcel.readInt() > 0);
   }

   @Override
   public Unit getItem() {
      return null;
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
      if (!Objects2.areEqual(XwCloudRecursiveFilter.class, c)) {
         return false;
      }
      XwCloudRecursiveFilter filter = (XwCloudRecursiveFilter) other;
      // Equal ids mean equal objects whatever the flags.
      return getId() == filter.getId();
   }

   @Override
   public long getId() {
      return id;
   }

   @Override
   public int hashCode() {
      // Matches equals because both use getId; id 3 hashes to 3.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudRecursiveFilter(id=" + id + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(getId());
      parcel.writeInt(isExcluded() ? 1 : 0);
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      if (!Objects2.areEqual(XwCloudRecursiveFilter.class, other.getClass())) {
         // A different concrete class returns false. A null argument throws at getClass.
         return false;
      }
      XwCloudRecursiveFilter filter = (XwCloudRecursiveFilter) other;
      // Same class: true only when the flags differ.
      return isExcluded() != filter.isExcluded();
   }

   public XwCloudRecursiveFilter(long id, boolean isExcluded) {
      this.id = id;
      this.isExcluded = isExcluded;
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudRecursiveFilter createFromParcel(Parcel parcel) {
         return new XwCloudRecursiveFilter(parcel);
      }

      @Override
      public XwCloudRecursiveFilter[] newArray(int size) {
         return new XwCloudRecursiveFilter[size];
      }

      public ParcelCreator() {
      }
   }
}

/*
 * Models an id-keyed search filter that has no item and only an exclusion flag, serialized as an
 * Android Parcelable. Identity, meaning getId, equals and hashCode, comes from the long id alone.
 * compareContents reports a change when the other object is a different class or when the flags
 * differ. The Parcel constructor must read the long and then the int, mirroring writeToParcel.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import kotlin.Unit;

public final class XwCloudDateFilterCollection implements IXwSearchFilter<Unit> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final long id;
   /**
    * Changing this does not affect equality or hashing; it shows up only in compareContents and
    * toString.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudDateFilterCollection(Parcel parcel) {
      // A written 1 reads back as true, a 0 as false, and negative values also as false.
      this(parcel.readLong(), parcel.readInt() > 0);
   }

   @Override
   public Unit getItem() {
      // No item value exists for this filter, so callers of getItem always receive null.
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
      if (!Objects2.areEqual(XwCloudDateFilterCollection.class, c)) {
         return false;
      }
      XwCloudDateFilterCollection collection = (XwCloudDateFilterCollection) other;
      // Instances with equal ids are equal regardless of isExcluded.
      return getId() == collection.getId();
   }

   @Override
   public long getId() {
      return id;
   }

   @Override
   public int hashCode() {
      // Consistent with equals because both go through getId.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudDateFilterCollection(id=" + id + ", isExcluded=" + isExcluded + ")";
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
      if (!Objects2.areEqual(XwCloudDateFilterCollection.class, other.getClass())) {
         // Another class counts as a change; a null argument throws at getClass.
         return true;
      }
      XwCloudDateFilterCollection collection = (XwCloudDateFilterCollection) other;
      return isExcluded() != collection.isExcluded();
   }

   // Bit 2 of the mask selects the default value (false) for isExcluded.
   public XwCloudDateFilterCollection(long id, boolean isExcluded, int defaultsMask, DefaultConstructorMarker marker) {
      // Examples: mask 2 yields false even if true is passed, and mask 0 passes the argument
      // through.
      this(id, (defaultsMask & 2) != 0 ? false : isExcluded);
   }

   public XwCloudDateFilterCollection(long id, boolean isExcluded) {
      this.id = id;
      this.isExcluded = isExcluded;
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudDateFilterCollection createFromParcel(Parcel parcel) {
         return new XwCloudDateFilterCollection(parcel);
      }

      @Override
      public XwCloudDateFilterCollection[] newArray(int size) {
         return new XwCloudDateFilterCollection[size];
      }

      public ParcelCreator() {
      }
   }
}

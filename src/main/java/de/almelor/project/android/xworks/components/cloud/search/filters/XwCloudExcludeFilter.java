/*
 * Holds an id-keyed search filter that has no item and only an exclusion flag, and round-trips
 * through an Android Parcel. getId, equals and hashCode all come from the id, and getItem always
 * returns null. Within compareContents, objects of another class report false, while same-class
 * objects report whether their flags differ. The Parcel constructor reads the long and then the
 * int, in the order writeToParcel writes them.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import kotlin.Unit;

public final class XwCloudExcludeFilter implements IXwSearchFilter<Unit> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final long id;
   /**
    * Excluded from equals and hashCode, so changing it never alters identity.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudExcludeFilter(Parcel parcel) {
      // Any positive int restores true; writeToParcel only ever writes 1 or 0.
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
      if (!Objects2.areEqual(XwCloudExcludeFilter.class, c)) {
         return false;
      }
      XwCloudExcludeFilter filter = (XwCloudExcludeFilter) other;
      // Only the ids matter here; the flags are ignored.
      return getId() == filter.getId();
   }

   @Override
   public long getId() {
      return id;
   }

   @Override
   public int hashCode() {
      // For example, id 7 hashes to 7, and id -1 hashes to 0 after the high and low halves are
      // XORed.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudExcludeFilter(id=" + id + ", isExcluded=" + isExcluded + ")";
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
      if (!Objects2.areEqual(XwCloudExcludeFilter.class, other.getClass())) {
         // In this class a different concrete class returns false rather than true. other must not
         // be null, since getClass would throw.
         return false;
      }
      XwCloudExcludeFilter filter = (XwCloudExcludeFilter) other;
      // Same class: true exactly when one side is excluded and the other is not.
      return isExcluded() != filter.isExcluded();
   }

   // Bit 2 of the mask selects the default value (false) for isExcluded.
   public XwCloudExcludeFilter(long id, boolean isExcluded, int defaultsMask, DefaultConstructorMarker marker) {
      // Only bit 2 is tested, so mask 6 forces false and mask 4 keeps the given flag.
      this(id, (defaultsMask & 2) != 0 ? false : isExcluded);
   }

   public XwCloudExcludeFilter(long id, boolean isExcluded) {
      this.id = id;
      this.isExcluded = isExcluded;
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudExcludeFilter createFromParcel(Parcel parcel) {
         return new XwCloudExcludeFilter(parcel);
      }

      @Override
      public XwCloudExcludeFilter[] newArray(int size) {
         return new XwCloudExcludeFilter[size];
      }

      public ParcelCreator() {
      }
   }
}

/*
 * Represents a search filter that is identified by a numeric id rather than an item, carries only
 * an exclusion flag, and travels as an Android Parcelable. getItem always returns null, so getId,
 * equals and hashCode depend only on the id, while compareContents looks at the class and the
 * flag. writeToParcel emits the id as a long and then the flag as an int, the same order in which
 * the Parcel constructor reads them back.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import kotlin.Unit;

public final class XwCloudContentTypeFilterCollection implements IXwSearchFilter<Unit> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final long id;
   /**
    * Left out of equals and hashCode; only compareContents and toString read it.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudContentTypeFilterCollection(Parcel parcel) {
      // Reads the long id and then the int flag; any positive int means excluded.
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
      if (!Objects2.areEqual(XwCloudContentTypeFilterCollection.class, c)) {
         return false;
      }
      XwCloudContentTypeFilterCollection collection = (XwCloudContentTypeFilterCollection) other;
      // Same id means equal whatever the flags, so id 4 excluded equals id 4 included.
      return getId() == collection.getId();
   }

   @Override
   public long getId() {
      return id;
   }

   @Override
   public int hashCode() {
      // Long.hashCode XORs the high and low 32 bits; id 5 hashes to 5.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudContentTypeFilterCollection(id=" + id + ", isExcluded=" + isExcluded + ")";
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
      if (!Objects2.areEqual(XwCloudContentTypeFilterCollection.class, other.getClass())) {
         // A different concrete class counts as changed content. other must not be null, or
         // getClass throws.
         return true;
      }
      XwCloudContentTypeFilterCollection collection = (XwCloudContentTypeFilterCollection) other;
      // Only the flag is compared here; the id is not checked again.
      return isExcluded() != collection.isExcluded();
   }

   // Bit 2 of the mask selects the default value (false) for isExcluded.
   public XwCloudContentTypeFilterCollection(long id, boolean isExcluded, int defaultsMask, DefaultConstructorMarker marker) {
      // Other bits are ignored, so mask 3 still forces false and mask 1 keeps the passed flag.
      this(id, (defaultsMask & 2) != 0 ? false : isExcluded);
   }

   public XwCloudContentTypeFilterCollection(long id, boolean isExcluded) {
      this.id = id;
      this.isExcluded = isExcluded;
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudContentTypeFilterCollection createFromParcel(Parcel parcel) {
         return new XwCloudContentTypeFilterCollection(parcel);
      }

      @Override
      public XwCloudContentTypeFilterCollection[] newArray(int size) {
         return new XwCloudContentTypeFilterCollection[size];
      }

      public ParcelCreator() {
      }
   }
}

/*
 * Represents a search filter over a cloud tag with an exclusion flag that can be toggled, and
 * travels as an Android Parcelable. getId offsets the tag's own id, and equals and hashCode build
 * on that id, so the flag never affects identity. compareContents reports a change on another
 * class, a differing flag, or tags that are not equal. Parceling writes the tag as a nested
 * Parcelable and then the flag, and the Parcel constructor reads them in that order.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;

public final class XwCloudTagFilter implements IXwSearchFilter<XwCloudTag> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final XwCloudTag item;
   /**
    * setExcluded changes this after construction; because equals and hashCode ignore it, an
    * instance stays findable in hash-based collections after toggling.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudTagFilter(Parcel parcel) {
      // On API level 33 (TIRAMISU) and above, the typed readParcelable overload is used; older
      // levels use the untyped overload and a cast. Both read the tag with XwCloudTag's class
      // loader before reading the int flag.
      this(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? parcel.readParcelable(XwCloudTag.class.getClassLoader(), XwCloudTag.class)
            : (XwCloudTag) parcel.readParcelable(XwCloudTag.class.getClassLoader()), parcel.readInt() > 0);
   }

   @Override
   public XwCloudTag getItem() {
      return item;
   }

   public void setExcluded(boolean isExcluded) {
      this.isExcluded = isExcluded;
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
      if (!Objects2.areEqual(XwCloudTagFilter.class, c)) {
         return false;
      }
      XwCloudTagFilter filter = (XwCloudTagFilter) other;
      // Compares offset ids only, so two filters whose tags have the same id are equal even when
      // the flags differ.
      return getId() == filter.getId();
   }

   // Tag ids are shifted by 256 to keep them apart from other filter ids.
   @Override
   public long getId() {
      XwCloudTag item = getItem();
      // For example, tag id 3 gives 259, and a null tag gives 256.
      return (item != null ? item.getId() : 0L) + 256L;
   }

   @Override
   public int hashCode() {
      // Long.hashCode of 259 is 259, because the high 32 bits are zero.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudTagFilter(item=" + item + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Flags value 0 is passed for the nested tag; the int flag must follow so that the
      // constructor's read order matches.
      parcel.writeParcelable(getItem(), 0);
      parcel.writeInt(isExcluded() ? 1 : 0);
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      // A different class or a differing flag yields true. Otherwise the tags are compared with
      // equals, true when they differ, and a null tag on either side yields false.
      if (!Objects2.areEqual(XwCloudTagFilter.class, other.getClass())) {
         return true;
      }
      // The exact-class check above guarantees that this cast succeeds; other must not be null,
      // because getClass would throw.
      XwCloudTagFilter filter = (XwCloudTagFilter) other;
      if (isExcluded() != filter.isExcluded()) {
         return true;
      }
      XwCloudTag otherItem = filter.getItem();
      if (otherItem != null) {
         XwCloudTag ownItem = getItem();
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

   public XwCloudTagFilter(XwCloudTag item, boolean isExcluded) {
      this.item = item;
      this.isExcluded = isExcluded;
   }

   public XwCloudTagFilter(XwCloudTag tag) {
      // The one-argument form starts the filter as not excluded.
      this(tag, false);
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudTagFilter createFromParcel(Parcel parcel) {
         return new XwCloudTagFilter(parcel);
      }

      @Override
      public XwCloudTagFilter[] newArray(int size) {
         return new XwCloudTagFilter[size];
      }

      public ParcelCreator() {
      }
   }
}

/*
 * Represents a string-keyed search filter entry with an exclusion flag that can be parceled on
 * Android. getId turns the string into its hash code, and equals and hashCode rest on that id
 * only. compareContents reports false for objects of another class and otherwise compares only the
 * flags, never the strings. The Parcel constructor reads the string and then the flag, matching
 * writeToParcel.
 */
package de.almelor.project.android.xworks.components.cloud.search.filters;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;

public final class XwCloudFilterSection implements IXwSearchFilter<String> {
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   public static final int SIZE;
   public final String item;
   /**
    * Not used by equals or hashCode; compareContents and toString read it.
    */
   public boolean isExcluded;

   static {
      SIZE = 8;
   }

   public XwCloudFilterSection(Parcel parcel) {
      // The order must match writeToParcel; a positive int means excluded.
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
      if (!Objects2.areEqual(XwCloudFilterSection.class, c)) {
         return false;
      }
      XwCloudFilterSection section = (XwCloudFilterSection) other;
      // Two sections whose strings share a hash code are equal even if the strings differ, and the
      // flags are ignored.
      return getId() == section.getId();
   }

   @Override
   public long getId() {
      String item = getItem();
      if (item != null) {
         // The widened int hash serves as the id; a null item maps to 0L.
         return item.hashCode();
      }
      return 0L;
   }

   @Override
   public int hashCode() {
      // Derived from getId, so it agrees with equals.
      return Long.hashCode(getId());
   }

   @Override
   public String toString() {
      return "XwCloudFilterSection(item=" + item + ", isExcluded=" + isExcluded + ")";
   }

   @Override
   public boolean isExcluded() {
      return isExcluded;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(getItem());
      parcel.writeInt(isExcluded() ? 1 : 0);
   }

   @Override
   public boolean compareContents(IXwDiffableItem other) {
      if (!Objects2.areEqual(XwCloudFilterSection.class, other.getClass())) {
         // A different class returns false here. A null other throws at getClass.
         return false;
      }
      XwCloudFilterSection section = (XwCloudFilterSection) other;
      // The strings are not compared; only the flags decide.
      return isExcluded() != section.isExcluded();
   }

   public XwCloudFilterSection(String item, boolean isExcluded) {
      this.item = item;
      this.isExcluded = isExcluded;
   }

   public XwCloudFilterSection(String item) {
      // Starts as not excluded.
      this(item, false);
   }

   public static final class ParcelCreator implements Parcelable.Creator {
      public ParcelCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public XwCloudFilterSection createFromParcel(Parcel parcel) {
         return new XwCloudFilterSection(parcel);
      }

      @Override
      public XwCloudFilterSection[] newArray(int size) {
         return new XwCloudFilterSection[size];
      }

      public ParcelCreator() {
      }
   }
}

/*
 * Carries a landing-page entry, made of a resource id, a title and a subtitle, through a Parcel.
 * It reads the three fields in the same order writeToParcel writes them, and CREATOR rebuilds
 * entries from that data.
 */
package de.almelor.project.android.xworks.components.landing;

import android.os.Parcel;
import android.os.Parcelable;

public class XwAppTourFragment$LandingItem implements Parcelable {

	public int resId;
	public String title;
	public String subtitle;

	public XwAppTourFragment$LandingItem(Parcel in) {
		// The order here must match writeToParcel: the int first, then the title, then the
		// subtitle.
		this.resId    = in.readInt();
		this.title    = in.readString();
		this.subtitle = in.readString();
	}

	public static final Creator<XwAppTourFragment$LandingItem> CREATOR = new Creator<XwAppTourFragment$LandingItem>() {
		@Override
		public XwAppTourFragment$LandingItem createFromParcel(Parcel in) {
			return new XwAppTourFragment$LandingItem(in);
		}

		@Override
		public XwAppTourFragment$LandingItem[] newArray(int size) {
			return new XwAppTourFragment$LandingItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.resId);
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
	}
}

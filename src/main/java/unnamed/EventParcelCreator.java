package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.clearcut.zzr;

/**
 * Rebuilds a zzr by reading tagged entries until the parcel position reaches the end value from
 * by4.N; entry order in the parcel does not matter.
 */
public final class EventParcelCreator implements Parcelable.Creator<zzr> {
    @Override
    public final zzr createFromParcel(Parcel parcel) {
        int end = by4.N(parcel);
        String field2 = null;
        String field5 = null;
        String field6 = null;
        String field8 = null;
        int field3 = 0;
        int field4 = 0;
        boolean field9 = false;
        int field10 = 0;
        // An entry missing from the parcel keeps its default here. field7 is the only one that
        // defaults to true, so an absent 7 reads as true.
        boolean field7 = true;
        while (parcel.dataPosition() < end) {
            int header = by4.D(parcel);
            switch (by4.v(header)) {
                case 2:
                    field2 = by4.p(parcel, header);
                    break;
                case 3:
                    field3 = by4.F(parcel, header);
                    break;
                case 4:
                    field4 = by4.F(parcel, header);
                    break;
                case 5:
                    field5 = by4.p(parcel, header);
                    break;
                case 6:
                    field6 = by4.p(parcel, header);
                    break;
                case 7:
                    field7 = by4.w(parcel, header);
                    break;
                case 8:
                    field8 = by4.p(parcel, header);
                    break;
                case 9:
                    field9 = by4.w(parcel, header);
                    break;
                case 10:
                    field10 = by4.F(parcel, header);
                    break;
                // Ids not listed, including 1, go to by4.M instead of a field.
                default:
                    by4.M(parcel, header);
                    break;
            }
        }
        by4.u(parcel, end);
        // The arguments follow entry ids 2 to 10, not the order the locals are declared in.
        return new zzr(field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final zzr[] newArray(int size) {
        return new zzr[size];
    }
}

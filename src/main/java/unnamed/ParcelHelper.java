package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of binder calls the way the Play services interfaces lay them out:
 * a parcelable is preceded by an int that says whether it is present (1) or null (0).
 */
public final class ParcelHelper {
    /** The int written before a parcelable that is present. */
    public static final int MARKER = 1;
    /** Flags passed to writeToParcel for values of a call. */
    public static final int flag = 0;

    private ParcelHelper() {
    }

    /**
     * Reads a parcelable written by writeParcelable; null when the presence int is 0.
     */
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /**
     * Writes the presence int, then the parcelable itself when it is not null.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(MARKER);
        value.writeToParcel(parcel, flag);
    }

    /**
     * Writes the binder of an interface, or null.
     */
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}

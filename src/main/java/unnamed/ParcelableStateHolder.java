package unnamed;

import android.os.Parcelable;

/**
 * Lets a holder hand its state out as a Parcelable and take it back.
 */
public interface ParcelableStateHolder {

    /**
     * @return the state to be saved
     */
    Parcelable getState();

    /**
     * @param state the state to restore
     */
    void setState(Parcelable state);
}

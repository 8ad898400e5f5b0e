package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A drawable tint: its color list and blend mode, each with a flag telling whether it was set. */
public class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    public void clear() {
        this.tintList = null;
        this.hasTintList = false;
        this.tintMode = null;
        this.hasTintMode = false;
    }
}

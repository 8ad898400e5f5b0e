package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

/** Provides the wall clock that stamps events. */
public abstract class ProvidesModule {
    public static Clock provideTouchTarget() {
        return new WallTimeClock();
    }
}

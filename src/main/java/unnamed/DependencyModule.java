package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.UptimeClock;

/** Provides the uptime clock that measures event latencies. */
public abstract class DependencyModule {
    public static Clock provideDependency() {
        return new UptimeClock();
    }
}

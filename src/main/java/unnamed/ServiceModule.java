/*
 * Supplies the WorkScheduler that a datatransport runtime uses to schedule uploads of stored
 * events, backed by JobInfoScheduler.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/** Provides the scheduler that uploads stored events through the platform's JobScheduler. */
public abstract class ServiceModule {
    /**
     * Builds a fresh JobInfoScheduler on every call from the context, the event store and the
     * scheduler config.
     */
    public static WorkScheduler provideService(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new JobInfoScheduler(context, eventStore, config);
    }
}

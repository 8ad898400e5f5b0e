package unnamed;

import androidx.work.impl.WorkDatabase;

public final class JobIdAllocator {
    public final WorkDatabase database;

    public JobIdAllocator(WorkDatabase db) {
        database = db;
    }

    public final int allocateJobId(int minId, int maxId) {
        Object object = database.runInTransaction(() -> allocateJobId$lambda$1(this, minId, maxId));
        return ((Number) object).intValue();
    }

    public static Integer allocateJobId$lambda$1(JobIdAllocator this$0, int defaultId, int maxId) {
        int nextId = JobStore.readInt(this$0.database, "next_job_scheduler_id");
        int result = nextId;
        // A stored id within [defaultId, maxId] is returned and id+1 stored. Otherwise defaultId is
        // returned and defaultId+1 stored, e.g. stored 200 with range 0..100 returns 0 and stores 1.
        if (defaultId <= nextId && result <= maxId) {
            result = nextId;
            JobStore.writeInt(this$0.database, "next_job_scheduler_id", nextId + 1);
        } else {
            JobStore.writeInt(this$0.database, "next_job_scheduler_id", defaultId + 1);
            result = defaultId;
        }
        return result;
    }
}

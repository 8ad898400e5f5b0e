package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

/** Int values kept in WorkManager's Preference table (the job id counters). */
public final class JobStore {
    private JobStore() {
    }

    /** The stored value for the key, or 0 when none is stored. */
    public static int readInt(WorkDatabase database, String key) {
        Long value = database.preferenceDao().getLongValue(key);
        return value != null ? value.intValue() : 0;
    }

    public static void writeInt(WorkDatabase database, String key, int value) {
        database.preferenceDao().insertPreference(new Preference(key, Long.valueOf(value)));
    }
}

/*
 * Data-access interface for stored work specs. It inserts and deletes them, and reads them by
 * name, tag, state, schedule time or row limit, or all at once. It changes a spec's state, output,
 * run attempt count, period start time and stop reason. It also counts all work specs or only
 * unfinished ones. Some update methods return an int count, while setters of single values return
 * nothing.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import java.util.List;

public interface WorkSpecDao {
    void deleteByName(String id);

    void markCompleted(String id);

    int incrementRunAttemptCount(String id, long currentAttemptCount);

    List getWorkSpecIdsByTag(String tag);

    CalendarEntryModel getWorkInfoFlow();

    List getWorkSpecsScheduledBefore(long scheduled);

    List getWorkSpecsByState(int state);

    void setRunAttemptCount(String id, int runAttemptCount);

    int setState(WorkInfo.State state, String id);

    List getRunningWork();

    void setOutput(String id, Data output);

    void setPeriodStartTime(String id, long periodStartTime);

    List getAllWorkSpecs();

    List getInputsByName(String id);

    List getAllWorkSpecIds();

    WorkInfo.State getStateByName(String id);

    WorkSpec getWorkSpecByName(String id);

    int getStateOf(String id);

    void insertWorkSpec(WorkSpec workSpec);

    int getStateCount(String id);

    List getTagsForWorkSpec(String id);

    int resetRunAttemptCount(String id);

    int countAllWorkSpecs();

    void setStopReason(String id, int reason);

    List getWorkSpecsByLimit(int limit);

    int countUnfinishedWork();
}

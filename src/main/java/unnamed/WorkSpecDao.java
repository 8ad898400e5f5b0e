package unnamed;

import java.util.List;

/**
 * Persistence operations for work specs. Most calls are keyed by the spec's string id.
 */
public interface WorkSpecDao {
    void deleteByName(String id);

    void markCompleted(String id);

    int incrementRunAttemptCount(String id, long currentAttemptCount);

    List getWorkSpecIdsByTag(String tag);

    CalendarEntryModel getWorkInfoFlow();

    List getWorkSpecsScheduledBefore(long scheduled);

    List getWorkSpecsByState(int state);

    void setRunAttemptCount(String id, int runAttemptCount);

    /**
     * Arguments are state then id, unlike the id-first setters around it.
     */
    int setState(WorkStatus state, String id);

    List getRunningWork();

    void setOutput(String id, androidx.work.b output);

    void setPeriodStartTime(String id, long periodStartTime);

    List getAllWorkSpecs();

    List getInputsByName(String id);

    List getAllWorkSpecIds();

    WorkStatus getStateByName(String id);

    WorkSpecEntity getWorkSpecByName(String id);

    int getStateOf(String id);

    void insertWorkSpec(WorkSpecEntity workSpec);

    int getStateCount(String id);

    List getTagsForWorkSpec(String id);

    int resetRunAttemptCount(String id);

    int countAllWorkSpecs();

    void setStopReason(String id, int reason);

    List getWorkSpecsByLimit(int limit);

    int countUnfinishedWork();
}

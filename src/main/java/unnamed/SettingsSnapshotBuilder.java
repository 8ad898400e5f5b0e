/*
 * Lists the settings a snapshot reads. Each getter returns a boxed value or null, so callers must
 * check for null before unboxing.
 */
package unnamed;

/**
 * The settings a SettingsSnapshot reads once, each possibly null.
 */
public interface SettingsSnapshotBuilder {
    Integer getPriority();

    SettingsType getType();

    Boolean getEnabled();

    Boolean getVisible();

    Boolean getActive();

    Boolean getLocked();

    SourceList getSource();

    Boolean getHidden();

    Boolean getMuted();

    Boolean getPinned();

    Boolean getStarred();

    Integer getLevel();

    Boolean getTracked();

    Boolean getArchived();

    Boolean getSynced();
}

/*
 * Immutable snapshot of fifteen setting values, copied once from a SettingsSnapshotBuilder at
 * construction and exposed through matching getters. The fields use boxed types, so each one is
 * null whenever the builder's getter returned null.
 */
package unnamed;

public final class SettingsSnapshot {
    public final Integer priority;

    public final SettingsType type;

    public final Boolean enabled;

    public final Boolean visible;

    public final Boolean active;

    public final Boolean locked;

    public final SourceList source;

    public final Boolean hidden;

    public final Boolean muted;

    public final Boolean pinned;

    public final Boolean starred;

    public final Integer level;

    public final Boolean tracked;

    public final Boolean archived;

    public final Boolean synced;

    /**
     * Each value is read from the builder exactly once here, so later changes to the builder do
     * not reach the snapshot. The exception is source, which is stored as the same object the
     * builder returned, with no copy made here.
     */
    public SettingsSnapshot(SettingsSnapshotBuilder settings, byte[] bytes) {

        this.priority = settings.getPriority();
        this.type = settings.getType();
        this.enabled = settings.getEnabled();
        this.visible = settings.getVisible();
        this.active = settings.getActive();
        this.locked = settings.getLocked();
        this.source = settings.getSource();
        this.hidden = settings.getHidden();
        this.muted = settings.getMuted();
        this.pinned = settings.getPinned();
        this.starred = settings.getStarred();
        this.level = settings.getLevel();
        this.tracked = settings.getTracked();
        this.archived = settings.getArchived();
        this.synced = settings.getSynced();
    }

    /**
     * Getters return the stored values directly; none unboxes, so none throws on null.
     */
    public final Integer getPriority() {
        return this.priority;
    }

    public final SettingsType getType() {
        return this.type;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final Boolean getVisible() {
        return this.visible;
    }

    public final Boolean getActive() {
        return this.active;
    }

    public final Boolean getLocked() {
        return this.locked;
    }

    public final SourceList getSource() {
        return this.source;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    public final Boolean getMuted() {
        return this.muted;
    }

    public final Boolean getPinned() {
        return this.pinned;
    }

    public final Boolean getStarred() {
        return this.starred;
    }

    public final Integer getLevel() {
        return this.level;
    }

    public final Boolean getTracked() {
        return this.tracked;
    }

    public final Boolean getArchived() {
        return this.archived;
    }

    public final Boolean getSynced() {
        return this.synced;
    }
}

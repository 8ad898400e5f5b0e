/*
 * Snapshot of a RequestBuilder2: each builder getter is read once when the record is made. All
 * fields are final, so later changes to the builder do not change them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The values of a RequestBuilder2 at the time build() was called. Its text is the builder's name.
 */
public final class LogRecord {
    public final String name;
    public final String label;
    public final String summary;
    public final String link;
    public final ImmutableList status;
    public final String tag;
    /**
     * Flags and numbers stay boxed, so a null from the builder stays null instead of turning into
     * false or 0.
     */
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean expanded;
    public final Integer count;
    public final Integer limit;

    /**
     * The marker argument is never read.
     */
    public LogRecord(RequestBuilder2 builder, DefaultConstructorMarker marker) {
        this.name = builder.getName();
        this.label = builder.getLabel();
        this.summary = builder.getSummary();
        this.link = builder.getLink();
        this.status = builder.getStatus();
        this.tag = builder.getTag();
        this.enabled = builder.getEnabled();
        this.visible = builder.getVisible();
        this.expanded = builder.getExpanded();
        this.count = builder.getCount();
        this.limit = builder.getLimit();
    }

    /**
     * Returns the same field as getName.
     */
    public final String getText() {
        return this.name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getLink() {
        return this.link;
    }

    public final ImmutableList getStatus() {
        return this.status;
    }

    public final String getTag() {
        return this.tag;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final Boolean getVisible() {
        return this.visible;
    }

    public final Boolean getExpanded() {
        return this.expanded;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final Integer getLimit() {
        return this.limit;
    }
}

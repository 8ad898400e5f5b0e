/*
 * Holds an immutable frame made of a group key, a nullable source info and a nullable group
 * offset, with value equality over all three fields. copy$default builds a copy by taking the
 * mask-selected fields from an existing frame and the rest from its arguments, then hands them to
 * copy, which always creates a new instance.
 */
package unnamed;

public final class ComposeStackFrame {
    public final int groupKey;

    public final SourceInfo sourceInfo;

    public final Integer groupOffset;

    // Bit i of the mask selects the current value of the i-th property instead of the given one
    public static ComposeStackFrame copy$default(ComposeStackFrame composeStackFrame, int groupKey, SourceInfo sourceInfo, Integer groupOffset, int mask, Object unused) {
        if ((mask & 1) != 0) {
            groupKey = composeStackFrame.groupKey;
        }
        if ((mask & 2) != 0) {
            sourceInfo = composeStackFrame.sourceInfo;
        }
        if ((mask & 4) != 0) {
            groupOffset = composeStackFrame.groupOffset;
        }
        return composeStackFrame.copy(groupKey, sourceInfo, groupOffset);
    }

    public final ComposeStackFrame copy(int groupKey, SourceInfo sourceInfo, Integer groupOffset) {
        return new ComposeStackFrame(groupKey, sourceInfo, groupOffset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComposeStackFrame)) {
            return false;
        }
        ComposeStackFrame composeStackFrame = (ComposeStackFrame) other;
        if (this.groupKey != composeStackFrame.groupKey) {
            return false;
        }
        if (!Objects2.equal(this.sourceInfo, composeStackFrame.sourceInfo)) {
            return false;
        }
        if (!Objects2.equal(this.groupOffset, composeStackFrame.groupOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = Integer.hashCode(this.groupKey) * 31;
        SourceInfo sourceInfo_hash = this.sourceInfo;
        int sourceinfo_hashcode_ =
                (_hash + (sourceInfo_hash == null ? 0 : sourceInfo_hash.hashCode())) * 31;
        Integer groupOffset_hashcode_ = this.groupOffset;
        return sourceinfo_hashcode_ + (groupOffset_hashcode_ != null ? groupOffset_hashcode_.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + this.sourceInfo + ", groupOffset=" + this.groupOffset + ")";
    }

    public ComposeStackFrame(int groupKey, SourceInfo sourceInfo, Integer groupOffset) {
        this.groupKey = groupKey;
        this.sourceInfo = sourceInfo;
        this.groupOffset = groupOffset;
    }

    public final int getGroupKey() {
        return this.groupKey;
    }

    public final Integer getGroupOffset() {
        return this.groupOffset;
    }

    public final SourceInfo getSourceInfo() {
        return this.sourceInfo;
    }
}

/*
 * Tracks registered callbacks that receive rectangle information for layout nodes and throttles
 * how often each fires. Entries live either in chains keyed by an int in table or in the separate
 * list starting at head; each TrackedEntry is also the Registration whose run removes it.
 * updateParams sets the shared offsets, transform and key; updateEntriesAt pushes new values into
 * one chain; updateTableEntries and updateListEntries throttle every entry, the latter first
 * re-reading positions; updateAll fires entries whose deferred check is due.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.collection.IntObjectMap;
import androidx.collection.MutableIntObjectMap;

public final class ViewRectTracker {
    /**
     * Packed IntOffset values shared by every dispatch.
     */
    public long offsetX;
    public long offsetY;
    public float[] transform;
    /**
     * Two ints packed by updateParams, high word first, and passed into every RectInfo.
     */
    public long lastKey;
    public final MutableIntObjectMap table = SparseStoreUtils.newBuilder();
    /**
     * Earliest time a deferred check falls due; -1 means nothing is pending and never blocks
     * updateAll for a non-negative now.
     */
    public long nextUpdate = -1L;
    /**
     * Start of the list of entries kept outside table; removeFromList unlinks from it.
     */
    public TrackedEntry head;

    public ViewRectTracker() {
        IntOffset.Companion companion = IntOffset.Companion;
        this.offsetX = companion.getZero();
        this.offsetY = companion.getZero();
    }

    public final MutableIntObjectMap getTable() {
        return this.table;
    }

    public final long getLastKey() {
        return this.lastKey;
    }

    public final long getNextUpdate() {
        return this.nextUpdate;
    }

    /**
     * The new entry's key gets duration, and its duration gets id2, or duration again when id2 is
     * zero: addEntry(5, 100, 0, ...) gives key 100 and duration 100, while id2 of 250 gives
     * duration 250. The entry is appended to the chain for id.
     */
    public final PainterSession.Registration addEntry(int id, long duration, long id2, PainterSession target, Function1 listener) {
        long resolvedDuration = id2 == 0 ? duration : id2;
        TrackedEntry entry = new TrackedEntry(id, duration, resolvedDuration, target, listener);
        return insertEntry(this.table, id, entry);
    }

    /**
     * offsetY is the first parameter and offsetX the second. Offsets count as changed only when
     * their packed values differ, but any non-null transform counts as a change.
     */
    public final boolean updateParams(long offsetY, long offsetX, float[] transform, int keyHigh, int keyLow) {
        boolean changed = false;
        if (!IntOffset.equalsPacked(offsetX, this.offsetX)) {
            this.offsetX = offsetX;
            changed = true;
        }
        if (!IntOffset.equalsPacked(offsetY, this.offsetY)) {
            this.offsetY = offsetY;
            changed = true;
        }
        if (transform != null) {
            this.transform = transform;
            changed = true;
        }
        // keyLow is masked so its sign bit does not spread into the high word: keyHigh 1 and
        // keyLow -1 give 0x00000001FFFFFFFF.
        long masked = ((long) keyHigh << 32) | (keyLow & 4294967295L);
        // A key change returns true at once; the offset and transform updates above are already
        // stored.
        if (masked != this.lastKey) {
            this.lastKey = masked;
            return true;
        }
        return changed;
    }

    /**
     * Returns at once while the earliest deadline is still in the future; otherwise every entry in
     * table and in the list is rescheduled.
     */
    public final void updateAll(long now) {
        if (this.nextUpdate > now) {
            return;
        }
        long offsetX = this.offsetX;
        long offsetY = this.offsetY;
        float[] transform = this.transform;
        IntObjectMap table = this.table;
        Object[] values = table.values;
        long[] metadata = table.metadata;
        // Each metadata long packs eight one-byte slot states; a byte below 128 marks an occupied
        // slot whose value sits at group index times eight plus slot.
        int lastIndex = metadata.length - 2;
        long nextUpdate = Long.MAX_VALUE;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slotMask = metadata[i];
                // only groups that may hold an occupied slot are scanned
                if ((~slotMask << 7 & slotMask & -9187201950435737472L) != -9187201950435737472L) {
                    // Eight slots per group, except the group at lastIndex, where the expression
                    // yields seven: with lastIndex 1, group 0 scans eight slots and group 1 seven.
                    int slotCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((slotMask & 255L) < 128L) {
                            for (TrackedEntry entry = (TrackedEntry) values[(i << 3) + slot]; entry != null; entry = entry.getNext()) {
                                nextUpdate = scheduleEntry(entry, offsetX, offsetY, transform, now, nextUpdate);
                            }
                        }
                        slotMask >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i += 1;
            }
        }
        TrackedEntry entry = this.head;
        while (entry != null) {
            nextUpdate = scheduleEntry(entry, offsetX, offsetY, transform, now, nextUpdate);
            entry = entry.getNext();
        }
        // Long.MAX_VALUE means no entry left a deadline, which is stored as -1.
        this.nextUpdate = nextUpdate == Long.MAX_VALUE ? -1L : nextUpdate;
    }

    /**
     * The duration and id arguments become each entry's position and output. next is read before
     * each update so the walk continues even if the entry is unlinked during its dispatch, since
     * removal clears the removed entry's link.
     */
    public final void updateEntriesAt(int index, long duration, long id, long lastTime) {
        Object entry = this.table.get(index);
        TrackedEntry targetEntry = (TrackedEntry) entry;
        while (targetEntry != null) {
            TrackedEntry next = targetEntry.getNext();
            updateEntryAt(targetEntry, duration, id, lastTime);
            targetEntry = next;
        }
    }

    /**
     * Entries with no positive duration or no pending check leave the deadline alone. Example:
     * checkTime 100 and duration 50 at now 120 return at most 150; at now 160 the entry dispatches
     * and its check is cleared.
     */
    public final long scheduleEntry(TrackedEntry entry, long offsetX, long offsetY, float[] transform, long now, long nextUpdate) {
        long interval = entry.getDuration();
        long checkTime = entry.getCheckTime();
        if (interval <= 0L || checkTime <= 0L) {
            return nextUpdate;
        }
        long u = now - entry.getCheckTime();
        long duration = entry.getDuration();
        if (u >= duration) {
            entry.setLastTime(now);
            entry.setCheckTime(-1L);
            entry.dispatch(entry.getPosition(), entry.getOutput(), offsetX, offsetY, transform);
            return nextUpdate;
        }
        long candidate = entry.getCheckTime() + entry.getDuration();
        return Math.min(nextUpdate, candidate);
    }

    /**
     * Fires at once when lastTime lies outside the entry's key window since its previous dispatch,
     * or there was none, provided the duration is zero or the key nonzero; otherwise a nonzero
     * duration arms a deferred check at lastTime for updateAll. Example: key 16, previous dispatch
     * at 100 and lastTime 110 fall inside the window, so with duration 50 the entry fires from 160
     * on.
     */
    public final void updateEntryAt(TrackedEntry entry, long duration, long id, long lastTime) {
        long offsetX = this.offsetX;
        long offsetY = this.offsetY;
        float[] transform = this.transform;
        long previousTime = entry.getLastTime();
        long key = entry.getId();
        long entryDuration = entry.getDuration();
        boolean isNew = true;
        isNew = (lastTime - previousTime < key) && (previousTime != Long.MIN_VALUE) ? false : isNew;
        boolean zeroDuration = entryDuration == 0L;
        boolean zeroKey = key == 0L;
        entry.setPosition(duration);
        entry.setOutput(id);
        boolean conditionA = isNew && ((!zeroDuration && !zeroKey) || zeroDuration);
        if (conditionA) {
            entry.setCheckTime(-1L);
            entry.setLastTime(lastTime);
            entry.dispatch(entry.getPosition(), entry.getOutput(), offsetX, offsetY, transform);
        } else if (!zeroDuration) {
            entry.setCheckTime(lastTime);
            long nextUpdate = this.nextUpdate;
            long check = lastTime + entryDuration;
            if (nextUpdate > 0L && check < nextUpdate) {
                this.nextUpdate = nextUpdate;
            }
        }
    }

    /**
     * Throttles every entry in table with its stored position and output, walking slots the same
     * way updateAll does.
     */
    public final void updateTableEntries(long now) {
        long offsetX = this.offsetX;
        long offsetY = this.offsetY;
        float[] transform = this.transform;
        IntObjectMap table = this.table;
        Object[] values = table.values;
        long[] metadata = table.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slotMask = metadata[i];
                // only groups that may hold an occupied slot are scanned
                if ((~slotMask << 7 & slotMask & -9187201950435737472L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((slotMask & 255L) < 128L) {
                            for (TrackedEntry entry = (TrackedEntry) values[(i << 3) + slot]; entry != null; entry = entry.getNext()) {
                                updateEntry(entry, offsetX, offsetY, transform, now);
                            }
                        }
                        slotMask >>= 8;
                    }
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (i == lastIndex) {
                    return;
                }
                i += 1;
            }
        }
    }

    public final void updateListEntries(long now) {
        long offsetX = this.offsetX;
        long offsetY = this.offsetY;
        float[] transform = this.transform;
        TrackedEntry entry = this.head;
        if (entry != null) {
            for (; entry != null; entry = entry.getNext()) {
                // Each list entry's position is re-read from its node's owner before throttling;
                // output is that position shifted by the node's own offset, packed x high and y
                // low, so position (10, 20) with offset (3, 4) gives output (13, 24).
                KeyEvent2 view = NodeAccess.requireNode(entry.getTarget());
                long position = NodeOwners.requireOwner(view).getRectManager().positionOf(view);
                entry.setPosition(position);
                int x = IntOffset.getX(position) + view.getOffsetX();
                int y = IntOffset.getY(position) + view.getOffsetY();
                entry.setOutput(((long) x << 32) | (y & 4294967295L));
                updateEntry(entry, offsetX, offsetY, transform, now);
            }
        }
    }

    /**
     * Unlike updateEntryAt, the window is inclusive: key 16 and lastTime 100 suppress a dispatch
     * at now 116 but not at 117. checkTime is always reset to now, so an entry with a nonzero
     * duration is left for updateAll to fire once that duration has passed.
     */
    public final void updateEntry(TrackedEntry entry, long offsetX, long offsetY, float[] transform, long now) {
        long lastTime = entry.getLastTime();
        long epsilon = entry.getId();
        long interval = entry.getDuration();
        boolean withinWindow = now - lastTime <= epsilon && lastTime != Long.MIN_VALUE;
        boolean immediateInterval = interval == 0L;
        entry.setCheckTime(now);
        if (!withinWindow && immediateInterval) {
            entry.setLastTime(now);
            entry.dispatch(entry.getPosition(), entry.getOutput(), offsetX, offsetY, transform);
        }
        if (!immediateInterval) {
            long nextUpdate = this.nextUpdate;
            long check = now + interval;
            if (nextUpdate > 0L && check < nextUpdate) {
                this.nextUpdate = nextUpdate;
            }
        }
    }

    /**
     * An empty slot takes the entry as its chain head; otherwise the entry is appended at the tail
     * unless it is already the head. The same entry is returned as its registration.
     */
    public final TrackedEntry insertEntry(MutableIntObjectMap table, int level, TrackedEntry entry) {
        Object slot = table.get(level);
        TrackedEntry next = (TrackedEntry) slot;
        if (next == null) {
            table.put(level, entry);
            return entry;
        }

        if (next != entry) {
            // append to the end of the chain stored for this key
            while (next.getNext() != null) {
                next = next.getNext();
            }
            next.setNext(entry);
        }

        return entry;
    }

    /**
     * The chain is taken out of table before it is inspected, so each path that keeps entries puts
     * the chain back. Returns false when nothing is stored under the key or the entry is not in
     * the chain.
     */
    public final boolean removeEntry(MutableIntObjectMap table, int level, TrackedEntry entry) {
        TrackedEntry next = (TrackedEntry) table.remove(level);
        if (next == null) {
            return false;
        }
        if (Objects2.areEqual(next, entry)) {
            TrackedEntry newTop = entry.getNext();
            entry.setNext(null);
            if (newTop != null) {
                table.set(level, newTop);
                return true;
            }

            // no entries left for this node
            KeyEvent2 view = NodeAccess.requireNode(entry.getTarget().getNode());
            if (view.isAttached()) {
                NodeOwners.requireOwner(view).getRectManager().releaseNode(view);
            }
            return true;
        }

        // Another entry heads the chain: the chain is restored, then searched for the entry to
        // unlink.
        TrackedEntry cursor = next;
        table.set(level, next);
        while (cursor != null) {
            TrackedEntry nextCandidate = cursor.getNext();
            if (nextCandidate == null) {
                return false;
            }
            if (nextCandidate == entry) {
                cursor.setNext(entry.getNext());
                entry.setNext(null);
                break;
            }
            cursor = nextCandidate;
        }

        return true;
    }

    /**
     * Unlinks from the list at head and clears the entry's own link; false when the entry is not
     * in the list.
     */
    public final boolean removeFromList(TrackedEntry entry) {
        TrackedEntry first = this.head;
        if (first == entry) {
            this.head = first.getNext();
            entry.setNext(null);
            return true;
        }

        TrackedEntry current = first != null ? first.getNext() : null;
        TrackedEntry prev = first;
        while (current != null) {
            if (current == entry) {
                if (prev != null) {
                    prev.setNext(current.getNext());
                }
                entry.setNext(null);
                return true;
            }
            prev = current;
            current = current.getNext();
        }

        return false;
    }

    /**
     * One registered callback: id is its table key, key is the throttle window read through getId,
     * and duration is the deferred-check delay; position and output hold the last values it was
     * given.
     */
    public final class TrackedEntry implements PainterSession.Registration {
        public final int id;
        public final long key;
        public final long duration;
        public final PainterSession target;
        public final Function1 listener;
        public long position;
        public long output;
        public long lastTime;
        public long checkTime;
        public TrackedEntry next;

        public TrackedEntry(int id, long key, long duration, PainterSession target, Function1 listener) {
            this.id = id;
            this.key = key;
            this.duration = duration;
            this.target = target;
            this.listener = listener;
            // Long.MIN_VALUE marks an entry never dispatched, so its first update is never inside
            // the window; -1 means no check is pending.
            this.lastTime = Long.MIN_VALUE;
            this.checkTime = -1L;
        }

        public final long getOutput() {
            return this.output;
        }

        public final void setOutput(long value) {
            this.output = value;
        }

        public final long getDuration() {
            return this.duration;
        }

        public final long getLastTime() {
            return this.lastTime;
        }

        public final void setLastTime(long value) {
            this.lastTime = value;
        }

        public final long getCheckTime() {
            return this.checkTime;
        }

        public final void setCheckTime(long value) {
            this.checkTime = value;
        }

        public final TrackedEntry getNext() {
            return this.next;
        }

        public final void setNext(TrackedEntry value) {
            this.next = value;
        }

        public final PainterSession getTarget() {
            return this.target;
        }

        /**
         * Disposes the registration: tries the chain under id first and falls back to the head
         * list when removeEntry reports the entry absent.
         */
        @Override
        public void run() {
            ViewRectTracker tracker = ViewRectTracker.this;
            if (!tracker.removeEntry(tracker.getTable(), this.id, this)) {
                ViewRectTracker.this.removeFromList(this);
            }
        }

        public final long getId() {
            return this.key;
        }

        public final long getPosition() {
            return this.position;
        }

        public final void setPosition(long value) {
            this.position = value;
        }

        public final void dispatch(long position, long output, long offsetX, long offsetY, float[] transform) {
            RectInfo info = RectInfoBuilder.build(this.target, position, output, offsetX, offsetY,
                    ViewRectTracker.this.getLastKey(), transform);
            // A null RectInfo from the builder skips the listener for this dispatch.
            if (info == null) {
                return;
            }
            this.listener.invoke(info);
        }
    }
}

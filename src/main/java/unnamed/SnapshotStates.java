/*
 * Helpers for a SnapshotStateSet whose SetRecord records hold a DefaultDispatcher value and a
 * modification counter. runUntilApplied reads the current record under the lock and lets the
 * backend edit a builder outside it. It commits only if the counter still has the value it read,
 * and retries otherwise. createRecord builds the first record, chaining a second one when a
 * snapshot is current.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import app.tango.util.StateThrower;

public abstract class SnapshotStates {
    public static final Object lock = new Object();

    public static final Object getLock() {
        return lock;
    }

    /**
     * Compare-and-set on the counter. If 4 was read and it is still 4, the values are stored, the
     * counter becomes 5 and true is returned; if another writer already made it 5, nothing is
     * written and false is returned.
     */
    public static final boolean tryCommitRecord(SetRecord record, int modification, DefaultDispatcher values) {
        boolean z;
        synchronized (lock) {
            if (record.getModification() == modification) {
                record.setValues(values);
                record.setModification(record.getModification() + 1);
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public static final int firstRecordId(SnapshotStateSet snapshotStateSet) {
        LinkedNode next = snapshotStateSet.l();
        return ((SetRecord) SnapshotKernel.current((SetRecord) next)).getModification();
    }

    public static final SetRecord firstRecord(SnapshotStateSet snapshotStateSet) {
        LinkedNode next = snapshotStateSet.l();
        return (SetRecord) SnapshotKernel.writable((SetRecord) next, snapshotStateSet);
    }

    // retries the update until it is committed against an unchanged record
    public static final boolean runUntilApplied(SnapshotStateSet snapshotStateSet, Backend backend) {
        while (true) {
            int modification;
            DefaultDispatcher values;
            synchronized (getLock()) {
                LinkedNode next = snapshotStateSet.l();
                SetRecord current = (SetRecord) SnapshotKernel.current((SetRecord) next);
                modification = current.getModification();
                values = current.getValues();
                Unit unit = Unit.INSTANCE;
            }
            // A missing value or builder ends the loop and raises "No set to mutate" through
            // StateThrower.
            if (values == null) {
                break;
            }
            DefaultDispatcher.Builder builder = values.builder();
            if (builder == null) {
                break;
            }
            // The backend runs outside any lock, so after a failed commit it runs again on fresh
            // values, and only the last run's result is returned.
            Object result = backend.invoke(builder);
            DefaultDispatcher updated = builder.build();
            // An update that leaves the values equal skips the commit and returns the result at
            // once.
            if (!ObjectEquality.areEqual(updated, values)) {
                LinkedNode first = snapshotStateSet.l();
                SetRecord record = (SetRecord) first;
                SnapshotHandle snapshot;
                boolean committed;
                synchronized (SnapshotKernel.getLock()) {
                    snapshot = SnapshotHandle.Companion.current();
                    committed = tryCommitRecord((SetRecord) SnapshotKernel.writableIn(record, snapshotStateSet, snapshot), modification, updated);
                }
                // The write is reported even when the commit lost the race.
                SnapshotKernel.notifyWrite(snapshot, snapshotStateSet);
                if (!committed) {
                    continue;
                }
            }
            return (Boolean) result;
        }
        StateThrower.throwIllegal("No set to mutate");
        return false;
    }

    public static final LinkedNode createRecord(SnapshotStateSet snapshotStateSet, DefaultDispatcher values) {
        // Stamped with the current snapshot's id. A second record with the same values follows it
        // only when hasCurrent reports a current snapshot.
        LinkedNode record = new SetRecord(SnapshotKernel.currentSnapshot().getId(), values);
        if (!SnapshotHandle.Companion.hasCurrent()) {
            return record;
        }
        record.setNext(new SetRecord(SnapshotIdUtil.fromInt(1), values));
        return record;
    }
}

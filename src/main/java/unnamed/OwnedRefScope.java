/*
 * Read-only navigation entry that hands reads to an owner callback and stays open while nested
 * entries use it. A count starts at 1 for the scope itself. Each nested activation adds one, and
 * each deactivation subtracts one, including the one dispose performs for the scope;
 * closeAndRelease runs when the count reaches zero. createNested builds DelegatingNode children
 * that share this entry's id and state, and lets registered observers replace the callback and see
 * the new node.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.KotlinNothingValueException;
import java.util.Map;

public final class OwnedRefScope extends NavigationEntry {
    public final Function1 owner;
    /**
     * Reaches 0 only after dispose and every nested deactivation; with one child, 1 + 1 - 1 - 1 =
     * 0 in either order.
     */
    public int refCount;

    public OwnedRefScope(long j, NavState navState, Function1 owner) {
        super(j, navState, null);
        this.owner = owner;
        this.refCount = 1;
    }

    public final Function1 getOwner() {
        return this.owner;
    }

    @Override // unnamed.NavigationEntry
    public boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.NavigationEntry
    public void notifyInitialized() {
    }

    @Override // unnamed.NavigationEntry
    public void dispose() {
        // The isDisposed guard stops a second dispose from dropping the scope's own reference
        // twice.
        if (isDisposed()) {
            return;
        }
        onNestedDeactivated(this);
        super.dispose();
        EntryObservers.dispatchDisposed(this);
    }

    @Override // unnamed.NavigationEntry
    public void onNestedActivated(NavigationEntry navigationEntry) {
        this.refCount++;
    }

    @Override // unnamed.NavigationEntry
    public void onNestedDeactivated(NavigationEntry navigationEntry) {
        int i = this.refCount - 1;
        this.refCount = i;
        if (i == 0) {
            closeAndRelease();
        }
    }

    @Override // unnamed.NavigationEntry
    public Function1 getWriteCallback() {
        return null;
    }

    @Override // unnamed.NavigationEntry
    public NavigationEntry createNested(Function1 calendarData) {
        NavFactory.validateOpen(this);
        ObserverList observers = EntryObservers.getObservers();
        Map map;
        if (observers != null) {
            // Observers may return a replacement callback, plus a map that is later handed to
            // dispatchCreated for the same node.
            ResultPair result = EntryObservers.dispatchCreating(observers, this, true, calendarData, null);
            ObserverPair observerPair = (ObserverPair) result.getFirst();
            Function1 merged = observerPair.getFirst();
            observerPair.getSecond();
            map = (Map) result.getSecond();
            calendarData = merged;
        } else {
            map = null;
        }
        // The child combines the possibly replaced callback with the owner through mergeCallbacks
        // and also receives this scope.
        DelegatingNode delegatingNode = new DelegatingNode(getId(), getNavState(), NavFactory.mergeCallbacks(calendarData, getOwner(), false, 4, null), this);
        if (observers != null) {
            EntryObservers.dispatchCreated(observers, this, delegatingNode, map);
        }
        return delegatingNode;
    }

    @Override // unnamed.NavigationEntry
    public Function1 getReadCallback() {
        return getOwner();
    }

    @Override // unnamed.NavigationEntry
    public void recordModified(GestureObserver gestureObserver) {
        // Writes are rejected: reportReadonlyWrite is called, and if it returns,
        // KotlinNothingValueException is thrown, so this method never returns normally.
        NavFactory.reportReadonlyWrite();
        throw new KotlinNothingValueException();
    }
}

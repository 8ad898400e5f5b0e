/*
 * Wraps another NavigationEntry, or the one NavFactory.current() returns when none is given.
 * Reads, observation, state, id and refresh go to that entry, while this object keeps its own
 * node. Construction merges the given node with the delegate's node or the factory default. Child
 * creation merges the caller's node with currentNode, and adding or removing children is rejected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.KotlinNothingValueException;

public final class DelegatingNavigator extends NavigationEntry {
    public final NavigationEntry delegate;
    public Function1 cachedNode;
    public final boolean replaceRoot;
    public final boolean propagate;
    public Function1 currentNode;
    public final long createdAt;
    public final NavigationEntry selfRef;

    /**
     * cache becomes replaceRoot, and host becomes propagate.
     */
    public DelegatingNavigator(NavigationEntry nav, Function1 node, boolean cache, boolean host) {
        super(NavFactory.nextId(), NavState.DEFAULT.copy(), null);
        delegate = nav;
        replaceRoot = cache;
        propagate = host;
        // A null delegate, or a delegate without a node, falls back to the factory's default node.
        Function1 root = nav != null ? nav.getNode() : null;
        if (root == null) root = NavFactory.current().getDefaultNode();
        currentNode = NavFactory.mergeNodes(node, root, cache);
        createdAt = Timer2.now();
        selfRef = this;
    }

    public final NavigationEntry resolveDelegate() {
        // Resolved on each call, so with no delegate every forwarded call goes to whatever
        // NavFactory.current() returns at that moment.
        NavigationEntry nav = delegate != null ? delegate : NavFactory.current();
        return nav;
    }

    @Override
    public NavigationEntry createChild(Function1 node) {
        Function1 processed = NavFactory.mergeNodesWithDefaults(node, getCurrentNode(), false, 4, null);
        // Without replaceRoot, the delegate makes a plain child and the merged node is applied by
        // wrapping it; with replaceRoot, the merged node goes straight to the delegate's
        // createChild.
        if (!replaceRoot) return NavFactory.wrap(resolveDelegate().createChild(null), processed, true);
        return resolveDelegate().createChild(processed);
    }

    @Override
    public boolean isReadOnly() {
        return resolveDelegate().isReadOnly();
    }

    @Override
    public void observe(GestureObserver cb) {
        resolveDelegate().observe(cb);
    }

    @Override
    public NavState getState() {
        return resolveDelegate().getState();
    }

    @Override
    public void addChild(NavigationEntry entry) {
        rejectAdd(entry);
    }

    @Override
    public void removeChild(NavigationEntry entry) {
        rejectRemove(entry);
    }

    @Override
    public long getId() {
        // Reports the delegate's id, not the id passed to super.
        return resolveDelegate().getId();
    }

    @Override
    public Function1 getNode() {
        return getCurrentNode();
    }

    @Override
    public Function1 getCachedNode() {
        return cachedNode;
    }

    @Override
    public void refresh() {
        resolveDelegate().refresh();
    }

    @Override
    public void dispose() {
        // Marks itself disposed, and disposes the delegate as well only when propagate is set and
        // a delegate was given.
        setDisposed(true);
        if (propagate) {
            if (delegate != null) delegate.dispose();
        }
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public Function1 getCurrentNode() {
        return currentNode;
    }

    public Void rejectAdd(NavigationEntry entry) {
        // Reports and then throws, so the call never completes and no Void value is returned.
        DebugAssert.reportUnsupported();
        throw new KotlinNothingValueException();
    }

    public Void rejectRemove(NavigationEntry entry) {
        DebugAssert.reportUnsupported();
        throw new KotlinNothingValueException();
    }

    public void setCurrentNode(Function1 node) {
        currentNode = node;
    }
}

/*
 * Modifier node that keeps a content value, either the fallback passed in or one read from a
 * composition local, and forwards it with the layout settings to a single ContentChildNode. The
 * value's PainterSession is attached as a child and remembered in pendingCallback; whenever the
 * source of the value changes, that session is detached, pendingCallback is cleared and
 * updatePending attaches the new one. onValueChanged, update and onRtlChanged push values only to
 * an existing childNode, which createChild creates once. Right-to-left state comes from the layout
 * direction, density and reverse flag.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;

public final class ResolvedContentNode extends BaseModifierNode implements GlyphMap, LayoutAwareNode {
    public boolean attached;
    public ContentChildNode childNode;
    /**
     * Session attached for the current value; detached and cleared whenever the value source
     * changes.
     */
    public PainterSession pendingCallback;
    /**
     * The local last read; resolvedValue holds its value and is used only when useLocal is set.
     */
    public LocalValueHolder currentValue;
    public ContentValue resolvedValue;
    public boolean isRtl;
    public ContentOwner owner;
    public Orientation density;
    public boolean clip;
    public boolean reverse;
    public Placeholder resolver;
    public SharedFlow measurePolicy;
    public ContentColors colors;
    public boolean useLocal;
    public ContentValue fallbackValue;

    public ResolvedContentNode(ContentOwner owner, Orientation density, boolean clip, boolean reverse, Placeholder resolver, SharedFlow measurePolicy, ContentColors colors, boolean useLocal, ContentValue fallbackValue) {
        this.owner = owner;
        this.density = density;
        this.clip = clip;
        this.reverse = reverse;
        this.resolver = resolver;
        this.measurePolicy = measurePolicy;
        this.colors = colors;
        this.useLocal = useLocal;
        this.fallbackValue = fallbackValue;
    }

    /**
     * Stores the local read under the value key and its value, or null when the local is null.
     */
    public static Unit readLocalValue(ResolvedContentNode node) {
        node.currentValue = (LocalValueHolder) CompositionLocalReader.readLocal(node, LocalValueKeys.getValueKey());
        node.resolvedValue = node.currentValue != null ? node.currentValue.getValue() : null;
        return Unit.INSTANCE;
    }

    @Override
    public boolean isAttached() {
        return this.attached;
    }

    @Override
    public void createChild() {
        // isRtl and the pending session are set before the child is built from them; a second call
        // keeps the existing child.
        this.isRtl = this.computeRtl();
        this.updatePending();
        if (this.childNode == null) {
            this.childNode = (ContentChildNode) this.attachChild(new ContentChildNode(this.owner, this.resolveValue(), this.resolver, this.density, this.clip, this.isRtl, this.measurePolicy, this.colors));
        }
    }

    @Override
    public void onValueChanged() {
        LocalValueHolder newValue = (LocalValueHolder) CompositionLocalReader.readLocal(this, LocalValueKeys.getValueKey());
        // An equal local changes nothing; otherwise resolvedValue is cleared so resolveValue gives
        // null in local mode until readLocalValue runs again.
        if (!ObjectEquality.areEqual(newValue, this.currentValue)) {
            this.currentValue = newValue;
            this.resolvedValue = null;
            PainterSession painterSession = this.pendingCallback;
            if (painterSession != null) {
                this.detachChild(painterSession);
            }
            this.pendingCallback = null;
            this.updatePending();
            ContentChildNode child = this.childNode;
            if (child != null) {
                child.updateContent(this.owner, this.density, this.resolveValue(), this.clip, this.isRtl, this.resolver, this.measurePolicy, this.colors);
            }
        }
    }

    @Override
    public void onDetach() {
        // pendingCallback is kept, so a later updatePending reattaches the same session if its
        // node is then detached.
        PainterSession painterSession = this.pendingCallback;
        if (painterSession != null) {
            this.detachChild(painterSession);
        }
    }

    @Override
    public void onRtlChanged() {
        // Only a change of direction triggers update, which reapplies the current settings and
        // refreshes the child.
        boolean newIsRtl = this.computeRtl();
        if (this.isRtl != newIsRtl) {
            this.isRtl = newIsRtl;
            this.update(this.owner, this.density, this.useLocal, this.resolveValue(), this.clip, this.reverse, this.resolver, this.measurePolicy, this.colors);
        }
    }

    // Attaches the current session's node unless it is already attached.
    public final void updatePending() {
        // With a session already held, only reattaching it is needed; a new value is looked up
        // only when pendingCallback is null.
        PainterSession painterSession = this.pendingCallback;
        if (painterSession != null) {
            if (painterSession != null && !painterSession.getNode().isNodeAttached()) {
                this.attachChild(painterSession);
                return;
            }
            return;
        }

        // In local mode readLocalValue is registered through ObserverRegistry.observe before
        // resolveValue reads resolvedValue.
        if (this.useLocal) {
            ObserverRegistry.observe(this, () -> readLocalValue(this));
        }

        ContentValue value = this.resolveValue();
        // A null value or a session whose node is already attached leaves pendingCallback null.
        if (value != null) {
            PainterSession session = value.getSession();
            if (!session.getNode().isNodeAttached()) {
                this.pendingCallback = this.attachChild(session);
                return;
            }
        }
    }

    public final ContentValue resolveValue() {
        return this.useLocal ? this.resolvedValue : this.fallbackValue;
    }

    public final boolean computeRtl() {
        LayoutDirection ltr = LayoutDirection.Ltr;
        // A detached node counts as left-to-right.
        LayoutDirection direction = this.isNodeAttached() ? NodeAccess.getLayoutDirection(this) : ltr;
        return DirectionResolver.INSTANCE.isReversed(direction, this.density, this.reverse);
    }

    public final void update(ContentOwner owner, Orientation density, boolean useLocal, ContentValue fallbackValue, boolean clip, boolean reverse, Placeholder resolver, SharedFlow measurePolicy, ContentColors colors) {
        this.owner = owner;
        this.density = density;
        boolean localChanged = false;
        if (this.useLocal != useLocal) {
            this.useLocal = useLocal;
            localChanged = true;
        }

        boolean fallbackChanged;
        if (!ObjectEquality.areEqual(this.fallbackValue, fallbackValue)) {
            this.fallbackValue = fallbackValue;
            fallbackChanged = true;
        } else {
            fallbackChanged = false;
        }

        // The session is swapped when useLocal flips, or when the fallback changes while it is in
        // use; a new fallback in local mode is stored but not attached.
        if (localChanged || fallbackChanged && !useLocal) {
            PainterSession painterSession = this.pendingCallback;
            if (painterSession != null) {
                this.detachChild(painterSession);
            }
            this.pendingCallback = null;
            this.updatePending();
        }

        this.clip = clip;
        this.reverse = reverse;
        this.resolver = resolver;
        this.measurePolicy = measurePolicy;
        this.colors = colors;
        // isRtl is recomputed after reverse and density are stored, since computeRtl reads them.
        this.isRtl = this.computeRtl();

        ContentChildNode child = this.childNode;
        if (child != null) {
            child.updateContent(this.owner, this.density, this.resolveValue(), this.clip, this.isRtl, this.resolver, this.measurePolicy, this.colors);
        }
    }
}

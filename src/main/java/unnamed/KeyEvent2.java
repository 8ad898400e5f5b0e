/*
 * Keeps one node of a layout tree, its parent and child links, and the modifier nodes its current
 * modifier produced. setModifier reuses or creates those nodes against the previous elements,
 * matched by list index, while attach and detach walk this node, its modifier nodes and its
 * children recursively. The attached flag is the shared state every step consults: nodes are
 * attached as they join only when their parent is already attached. The Companion supplies the
 * factory for new nodes and the comparator that orders siblings by zIndex and placement order.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.unit.LayoutDirection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A layout node: it holds the measure policy, the modifier with the nodes its elements created,
 * the composition locals, density and direction it lays out with, and its children. A virtual
 * node only groups children for its parent.
 */
public final class KeyEvent2 implements LayoutNode {
    /**
     * All three names refer to the one Companion instance, so any of them gives the same factory
     * and comparator.
     */
    public static final Companion COMPANION = new Companion();
    public static final Companion Companion = COMPANION;
    public static final Companion FACTORY = COMPANION;
    /**
     * Shared by every node built through the mask constructor; it is pre-incremented, so the first
     * id handed out is 1.
     */
    private static int lastSemanticsId;

    public final boolean isVirtual;
    public final int semanticsId;
    private MeasurePolicy measurePolicy;
    private BuilderBase modifier = BuilderBase.Default;
    /**
     * Parallel to elements: nodes.get(i) was created or updated from elements.get(i), and
     * setModifier keeps both lists the same length.
     */
    private final List<BuilderBase.Applier> nodes = new ArrayList<>();
    /**
     * Only the Adapter2 elements of the last modifier, in fold order; setModifier matches new
     * elements against these by index.
     */
    private List<Object> elements = new ArrayList<>();
    private ValueResolver locals = ValueResolver.DEFAULT_HOLDER.getDefaultResolver();
    private LayoutDirection layoutDirection = LayoutDirection.Ltr;
    private FontSpec density;
    private ChipStyle viewConfiguration;
    private int compositeKeyHash;
    private final List<KeyEvent2> children = new ArrayList<>();
    private KeyEvent2 parent;
    private boolean attached;
    private boolean deactivated;
    private int offsetX;
    private int offsetY;
    private float zIndex;
    /**
     * A node that was never placed keeps MAX_VALUE, so the comparator puts it after placed nodes
     * with the same zIndex.
     */
    private int placeOrder = Integer.MAX_VALUE;

    public KeyEvent2(boolean isVirtual, int semanticsId) {
        this.isVirtual = isVirtual;
        this.semanticsId = semanticsId;
    }

    /** Bit 1 of mask: not virtual; bit 2: a new semantics id. */
    public KeyEvent2(boolean isVirtual, int semanticsId, int mask, DefaultConstructorMarker marker) {
        // Example: the Companion factory passes mask 3, so the node is not virtual and, if
        // lastSemanticsId was 4, it gets id 5.
        this((mask & 1) != 0 ? false : isVirtual, (mask & 2) != 0 ? ++lastSemanticsId : semanticsId);
    }

    @Override
    public void setMeasurePolicy(MeasurePolicy measurePolicy) {
        this.measurePolicy = measurePolicy;
    }

    public MeasurePolicy getMeasurePolicy() {
        return this.measurePolicy;
    }

    /**
     * Applies a new modifier: the node of each element is created or, for an element of the same
     * kind at the same place, updated; nodes no element needs any more are detached.
     */
    @Override
    public void setModifier(BuilderBase modifier) {
        // A copy, because reused slots are nulled out below while this.nodes is cleared; whatever
        // stays non-null is detached at the end.
        List<BuilderBase.Applier> previous = new ArrayList<>(this.nodes);
        List<Object> previousElements = this.elements;
        List<Object> elements = new ArrayList<>();
        // Elements that are not Adapter2 add no node.
        modifier.fold(elements, (list, element) -> {
            if (element instanceof Adapter2) {
                ((List<Object>) list).add(element);
            }
            return list;
        });
        this.nodes.clear();
        for (int index = 0; index < elements.size(); index++) {
            Adapter2 element = (Adapter2) elements.get(index);
            // Null when the new modifier has more elements than the previous one, which forces a
            // new node.
            Object previousElement = index < previousElements.size() ? previousElements.get(index) : null;
            BuilderBase.Applier node;
            // Reuse needs the same class at the same index. Example: previous [A1, B1], new [B2]:
            // at index 0 the classes differ, so a new node is created and both old nodes stay in
            // previous to be detached.
            if (previousElement != null && previousElement.getClass() == element.getClass()) {
                node = previous.get(index);
                previous.set(index, null);
                // An equal element leaves the reused node untouched; only a changed one updates
                // it.
                if (!element.equals(previousElement)) {
                    element.update(node);
                }
            } else {
                node = element.create();
            }
            this.nodes.add(node);
            // On an unattached node the new nodes stay detached until attach() runs.
            if (this.attached) {
                node.attach(this);
            }
        }
        // Leftover nodes are detached only after the new chain is built.
        for (BuilderBase.Applier old : previous) {
            if (old != null) {
                old.detach();
            }
        }
        // Stored last, as the baseline the next setModifier matches against.
        this.elements = elements;
        this.modifier = modifier;
    }

    public BuilderBase getModifier() {
        return this.modifier;
    }

    /** The nodes of the modifier, outermost first. */
    public NodeChain nodeChain() {
        return new NodeChain(this.nodes);
    }

    /**
     * The semantics properties the modifier declares, or null when it declares none.
     */
    public NodeConfig configuration() {
        NodeConfig config = null;
        for (BuilderBase.Applier node : this.nodes) {
            // Only property nodes carrying the SEMANTICS kind bit count, and config is created
            // lazily, so null means no such node.
            if (node instanceof PropertyElement.PropertyNode && (NodeKind.kindSetOf(node) & NodeKind.SEMANTICS) != 0) {
                if (config == null) {
                    config = new NodeConfig();
                }
                PropertyElement.PropertyNode propertyNode = (PropertyElement.PropertyNode) node;
                // "semantics" keeps its block in slot 1 and "childSemantics" in slot 0; a node of
                // any other kind still makes config non-null but adds nothing to it.
                Object block = propertyNode.kind.equals("semantics") ? propertyNode.get(1) : (propertyNode.kind.equals("childSemantics") ? propertyNode.get(0) : null);
                if (block != null) {
                    ((Function1) block).invoke(config);
                }
            }
        }
        return config;
    }

    @Override
    public void setCompositionLocalMap(ValueResolver valueResolver) {
        this.locals = valueResolver;
    }

    public ValueResolver getLocals() {
        return this.locals;
    }

    @Override
    public void setLayoutDirection(LayoutDirection layoutDirection) {
        this.layoutDirection = layoutDirection;
    }

    public LayoutDirection getLayoutDirection() {
        return this.layoutDirection;
    }

    @Override
    public void setDensity(FontSpec fontSpec) {
        this.density = fontSpec;
    }

    public FontSpec getDensity() {
        return this.density;
    }

    @Override
    public void setViewConfiguration(ChipStyle chipStyle) {
        this.viewConfiguration = chipStyle;
    }

    @Override
    public void setCompositeKeyHash(int compositeKeyHash) {
        this.compositeKeyHash = compositeKeyHash;
    }

    public int getCompositeKeyHash() {
        return this.compositeKeyHash;
    }

    /**
     * The parent is set before the insert. Index follows List.add, 0 to size, and the child is
     * attached at once only when this node is attached.
     */
    public void insertAt(int index, KeyEvent2 child) {
        child.parent = this;
        this.children.add(index, child);
        if (this.attached) {
            child.attach();
        }
    }

    /**
     * Removes repeatedly at the same index because the list shifts: removeAt(1, 2) on [a, b, c, d]
     * removes b, then c. Each removed child is detached before its parent link is cleared.
     */
    public void removeAt(int index, int count) {
        for (int i = 0; i < count; i++) {
            KeyEvent2 child = this.children.remove(index);
            child.detach();
            child.parent = null;
        }
    }

    /**
     * The live list; changing it directly skips the parent and attach bookkeeping of insertAt and
     * removeAt.
     */
    public List<KeyEvent2> getChildren() {
        return this.children;
    }

    public KeyEvent2 getParent() {
        return this.parent;
    }

    /** Attaches this node, the nodes of its modifier and its children. */
    public void attach() {
        // The guard makes repeated calls do nothing, so modifier nodes are not attached twice.
        if (this.attached) {
            return;
        }
        this.attached = true;
        // Attaching again is what clears the deactivated mark set by deactivate().
        this.deactivated = false;
        // Top-down: own modifier nodes first, then children; detach runs in reverse order.
        for (BuilderBase.Applier node : this.nodes) {
            node.attach(this);
        }
        for (KeyEvent2 child : this.children) {
            child.attach();
        }
    }

    public void detach() {
        if (!this.attached) {
            return;
        }
        // Bottom-up: children are detached before this node's own modifier nodes.
        for (KeyEvent2 child : this.children) {
            child.detach();
        }
        for (BuilderBase.Applier node : this.nodes) {
            node.detach();
        }
        this.attached = false;
    }

    /** Kept for reuse: detached and marked deactivated until attached again. */
    public void deactivate() {
        detach();
        // Set after detach, so the mark is true only while detached; it is set even when the node
        // was already detached.
        this.deactivated = true;
    }

    public boolean isAttached() {
        return this.attached;
    }

    public boolean isDeactivated() {
        return this.deactivated;
    }

    /** Places the node at the offset in its parent, drawn at zIndex. */
    public void place(int x, int y, float zIndex, int placeOrder) {
        // Only records the values; it neither measures nor invalidates anything.
        this.offsetX = x;
        this.offsetY = y;
        this.zIndex = zIndex;
        this.placeOrder = placeOrder;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    public int getPlaceOrder() {
        return this.placeOrder;
    }

    @Override
    public String toString() {
        return "LayoutNode@" + Integer.toHexString(hashCode()) + " children: " + this.children.size() + " measurePolicy: " + this.measurePolicy;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Makes a new layout node that is not virtual. */
        public final Function0 getConstructor() {
            // Mask 3 gives each call a non-virtual node with a fresh semantics id.
            return () -> new KeyEvent2(false, 0, 3, null);
        }

        /** Orders nodes by zIndex, then by the order they were placed in. */
        public final Comparator getComparator() {
            return (first, second) -> {
                KeyEvent2 a = (KeyEvent2) first;
                KeyEvent2 b = (KeyEvent2) second;
                // Float.compare also orders NaN and -0. Example: a (z 0, order 2) and b (z 0,
                // order 1) give b before a; c (z 1, order 0) comes after both.
                int byZ = Float.compare(a.zIndex, b.zIndex);
                return byZ != 0 ? byZ : Integer.compare(a.placeOrder, b.placeOrder);
            };
        }
    }
}

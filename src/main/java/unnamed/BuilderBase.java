package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * The Modifier: an ordered chain of elements that decorate or add behaviour to a layout. Default
 * is the empty chain; then appends another chain after this one.
 */
public interface BuilderBase {

    /**
     * True when every element of the chain matches the predicate (the empty chain matches).
     */
    boolean matches(Function1 predicate);

    /**
     * Accumulates the elements from the first (outermost) to the last, starting with initial.
     */
    Object fold(Object initial, Function2 operation);

    /**
     * This chain followed by other; appending the empty chain gives this chain back.
     */
    default BuilderBase then(BuilderBase other) {
        return other == Default ? this : new CombinedContext2(this, other);
    }

    Companion Default = new Companion();

    BuilderBase EMPTY = Default;

    /**
     * The empty chain.
     */
    final class Companion implements BuilderBase {
        private Companion() {
        }

        @Override
        public boolean matches(Function1 predicate) {
            return true;
        }

        @Override
        public Object fold(Object initial, Function2 operation) {
            return initial;
        }

        @Override
        public BuilderBase then(BuilderBase other) {
            return other;
        }

        @Override
        public String toString() {
            return "Modifier";
        }
    }

    /**
     * A single link of the chain.
     */
    interface Element extends BuilderBase {
        @Override
        default boolean matches(Function1 predicate) {
            return (Boolean) predicate.invoke(this);
        }

        @Override
        default Object fold(Object initial, Function2 operation) {
            return operation.invoke(initial, this);
        }
    }

    /**
     * The node an element creates and keeps updated while its layout is in the composition. It is
     * attached while the layout is; its coroutine scope is cancelled when it is detached.
     */
    abstract class Applier implements BaseStage {
        private boolean attached;
        private CoroutineScope scope;
        private KeyEvent2 layoutNode;

        /** The layout node this node is attached to, or null while detached. */
        public final KeyEvent2 getLayoutNode() {
            return this.layoutNode;
        }

        @Override
        public Applier getNode() {
            return this;
        }

        public final boolean isAttached() {
            return this.attached;
        }

        public final boolean isNodeAttached() {
            return this.attached;
        }

        /**
         * Scope of work that lives while the node is attached.
         */
        public final CoroutineScope getCoroutineScope() {
            CoroutineScope current = this.scope;
            if (current == null) {
                current = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null)));
                this.scope = current;
            }
            return current;
        }

        public final void attach(KeyEvent2 layoutNode) {
            if (!this.attached) {
                this.layoutNode = layoutNode;
                this.attached = true;
                onAttach();
                attachDelegates(layoutNode);
            }
        }

        public final void detach() {
            if (this.attached) {
                detachDelegates();
                onDetach();
                this.attached = false;
                this.layoutNode = null;
                CoroutineScope current = this.scope;
                if (current != null) {
                    CoroutineScopeKt.cancel(current, null);
                    this.scope = null;
                }
            }
        }

        public void onAttach() {
        }

        /** Attaches the nodes this one delegates to. */
        protected void attachDelegates(KeyEvent2 layoutNode) {
        }

        protected void detachDelegates() {
        }

        public void onDetach() {
        }
    }
}

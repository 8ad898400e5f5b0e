package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Persistent set of elements indexed by key, as coroutines carry it (job, dispatcher, exception
 * handler, ...). Each key is in it at most once.
 */
public interface CoroutineContext2 {

    /** The element with the given key, or null. */
    Element get(ItemCallback key);

    /** Accumulates the elements from left to right, starting with initial. */
    Object fold(Object initial, Function2 operation);

    /** This context with the elements of context added; those of context replace same-keyed ones. */
    CoroutineContext2 plus(CoroutineContext2 context);

    /** This context without the element with the given key. */
    CoroutineContext2 minusKey(ItemCallback key);

    /** Key of an element of the context. */
    interface ItemCallback {
    }

    interface Key extends ItemCallback {
    }

    /** An element of the context is a context holding just itself. */
    interface Element extends CoroutineContext2 {
        ItemCallback getKey();
    }

    interface Item extends Element {
    }

    interface Entry extends Element {
    }
}

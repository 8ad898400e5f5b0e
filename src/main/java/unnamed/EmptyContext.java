/*
 * Singleton context with no elements: get finds nothing, fold hands back the initial value
 * untouched, minusKey returns itself and plus returns the other context, so it acts as the neutral
 * value when contexts are combined.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import java.io.Serializable;

public final class EmptyContext implements CoroutineContext2, Serializable {
    public static final EmptyContext instance = new EmptyContext();

    @Override // unnamed.CoroutineContext2
    public CoroutineContext2.Item get(CoroutineContext2.ItemCallback key) {
        return null;
    }

    @Override // unnamed.CoroutineContext2
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override // unnamed.CoroutineContext2
    public CoroutineContext2 minusKey(CoroutineContext2.ItemCallback key) {
        return this;
    }

    @Override // unnamed.CoroutineContext2
    public CoroutineContext2 plus(CoroutineContext2 context) {
        // Adding a context to the empty one yields that context itself.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}

package unnamed;

/**
 * Scope that coroutines are launched in: it carries their context (kotlinx's CoroutineScope, over
 * this tree's {@link CoroutineContext2}). Code that hands a scope to kotlinx or Compose uses
 * kotlinx.coroutines.CoroutineScope itself.
 */
public interface CoroutineScope {
    CoroutineContext2 getCoroutineContext();
}

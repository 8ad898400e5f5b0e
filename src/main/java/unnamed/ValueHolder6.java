package unnamed;

import kotlin.Lazy;

/**
 * A value computed on first read and kept afterwards (a Kotlin Lazy).
 */
public interface ValueHolder6<T> extends Lazy<T> {
}

/*
 * A kotlinx coroutines Job that also answers shouldHandle for a given Throwable.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ErrorFilter extends Job {
    boolean shouldHandle(Throwable args);
}

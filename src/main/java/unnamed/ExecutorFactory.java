/*
 * Contract for building an ExecutorService from a thread factory and an ExecutorPolicy.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorPolicy executorPolicy);
}

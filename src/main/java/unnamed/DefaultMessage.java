package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The library's shared background thread pool. */
public final class DefaultMessage extends ThreadPoolExecutor {
    public DefaultMessage() {
        super(0, Math.max(2, Runtime.getRuntime().availableProcessors()), 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Background threads for font loading: a single-thread pool whose thread ends when idle, tasks
 * whose result is delivered on the caller's looper, and tasks awaited with a timeout.
 */
public final class ThreadPools {
    private ThreadPools() {
    }

    /** One thread of the given name and priority, ended after keepAliveMillis without work. */
    public static ExecutorService createExecutor(String threadName, int priority, int keepAliveMillis) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveMillis, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), runnable -> new Thread(() -> {
            Process.setThreadPriority(priority);
            runnable.run();
        }, threadName));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** Runs callable on executor and hands its result to reply on this thread's looper (or the main one). */
    public static void execute(Executor executor, Callable callable, ConsumerTask reply) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        executor.execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception e) {
                result = null;
            }
            Object delivered = result;
            handler.post(() -> reply.accept(delivered));
        });
    }

    /** The callable's result; InterruptedException when it takes longer than timeoutMillis or fails. */
    public static Object executeWithTimeout(ExecutorService executor, Callable callable, int timeoutMillis) throws InterruptedException {
        Future future = executor.submit(callable);
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}

package de.almelor.project.android.xworks.rest.model;

import static java.lang.Integer.MAX_VALUE;
import static java.lang.Math.max;
import static java.lang.Runtime.getRuntime;
import static java.util.Objects.requireNonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.KProperty;
import unnamed.ObjectFactories;
import unnamed.PropertyReference1Impl;
import unnamed.ResettableLazy;
import unnamed.Scope2;

/**
 * A central {@link ExecutorService} manager for consistent multi-threading in restful requests.
 *
 * Instance property akin to the singleton pattern! To share one instance of this one must use the
 * static method {@link #shared()}. This instance may only be created internally!
 */
public final class XwHttpExecutorService {

    /**
     * The shared instance used application-wide, created on first access through {@link #shared()}.
     */
    private static volatile @Nullable XwHttpExecutorService Instance;

    /** Property metadata handed to {@link #executorServiceDelegate} on access. */
    static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(XwHttpExecutorService.class, "executorService",
            "getExecutorService()Ljava/util/concurrent/ExecutorService;", 0)};

    public static final @NotNull Companion Companion = new Companion();

    /** Handle able to reset the lazily created executor service. */
    private final @NotNull Scope2 executorServiceHandle = ObjectFactories.createDefault();

    /** Resettable lazy holder of the executor service. */
    private final @NotNull ResettableLazy executorServiceDelegate = ObjectFactories.createPair(executorServiceHandle, XwHttpExecutorService::createThreadPool);

    /**
     * Private, so instances come only from Companion.shared().
     */
    private XwHttpExecutorService() {}

    /**
     * Creates a new thread pool sized by the number of available processors.
     */
    private static ThreadPoolExecutor createThreadPool() {

        // Core size is the processor count minus one, at least 1: 8 processors give 7, and 1
        // processor gives 1. The SynchronousQueue holds no tasks, so a task with no idle thread
        // starts a new one, up to Integer.MAX_VALUE. Threads above the core size end after 60 idle
        // seconds.
        return new ThreadPoolExecutor(
                max(getRuntime().availableProcessors() - 1, 1), MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>()
        );
    }

    /**
     * A static way to receive the shared instance.
     *
     * @return The {@link #Instance} holding the only instance which should be used application-wide.
     */
    public static @NotNull XwHttpExecutorService shared() { return Companion.shared(); }

    /**
     * Standard method.
     *
     * @return The executor service provided by {@link #executorServiceDelegate}, created again after
     * a reset through {@link #executorServiceHandle}.
     */
    public @NotNull ExecutorService getExecutorService() { return (ExecutorService) executorServiceDelegate.getValue(this, $$delegatedProperties[0]); }

    /**
     * Standard method.
     *
     * @return The {@link #executorServiceHandle} which provides the ability to reset the current
     * instance of {@link #getExecutorService()}, e.g. after {@link #shutdownIfNecessary()} was invoked.
     */
    public @NotNull Scope2 getExecutorServiceHandle() { return executorServiceHandle; }

    /**
     * Schedules the given task, renewing the executor service if it has been shut down.
     *
     * @return The {@link Future} of the scheduled task.
     */
    public @NotNull <T> Future<T> schedule(@NotNull Callable<T> task) throws XwConcurrentException {

        // Checked outside the try, so a null task raises NullPointerException rather than
        // XwConcurrentException.
        requireNonNull(task);
        try {

            // Check whether the executor service is available still. If not, renew it:
            if (getExecutorService().isShutdown() || getExecutorService().isTerminated()) {

                // Resets the lazy holder, so the next getExecutorService() call can build a fresh
                // pool through createThreadPool.
                getExecutorServiceHandle().release();
            }

            // Schedule the task to be executed:
            return getExecutorService().submit(task);

        } catch (Exception e) {

            // Any failure, including a rejected submission, is rethrown with the original message
            // and the exception as cause.
            throw new XwConcurrentException(e.getMessage(), e);
        }
    }

    /**
     * Initiates an orderly shutdown of the current execution service instance; previously
     * submitted tasks are still executed.
     */
    public void shutdownIfNecessary() { getExecutorService().shutdown(); }

    /**
     * Holds the accessor of this object's shared instance.
     *
     * @see #shared()
     */
    public static final class Companion {

        public @NotNull XwHttpExecutorService shared() {

            // The volatile field is read once, so the null check and the returned value refer to
            // the same instance.
            XwHttpExecutorService result = XwHttpExecutorService.Instance;
            if (null != result) return result;
            else  {

                // INFO: Create with internal constructor:
                result = new XwHttpExecutorService();
                // Stored in the volatile field so that later calls return this instance.
                XwHttpExecutorService.Instance = result;
                return result;
            }
        }

        private Companion() {}
    }
}

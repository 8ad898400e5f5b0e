/*
 * Abstract front for scheduling work. enqueue and enqueueUniqueWorkRequest wrap their single
 * request in a one-element list with ListUtils.listOf, then delegate to the abstract list-based
 * enqueueWorkRequests or enqueueUniqueWork that subclasses implement. The static getInstance and
 * initialize forward through the shared Companion to androidx.work.WorkManager, so they return the
 * library's instance rather than an instance of this class. Every argument of the non-abstract
 * methods is checked with getClass(), which throws NullPointerException on null before anything is
 * queued or initialized.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.UUID;

public abstract class WorkManager {
    /**
     * Created once when the class loads; the DefaultConstructorMarker constructor ignores its
     * argument and just calls the no-argument constructor.
     */
    public static final Companion Companion = new Companion(null);

    public abstract PendingIntent createCancelPendingIntent(UUID uuid);

    public final WorkContinuation enqueue(WorkRequest workRequest) {
        workRequest.getClass();
        return enqueueWorkRequests(ListUtils.listOf(workRequest));
    }

    public abstract WorkContinuation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, List<OneTimeWorkRequest> list);

    public WorkContinuation enqueueUniqueWorkRequest(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, OneTimeWorkRequest oneTimeWorkRequest) {
        uniqueWorkName.getClass();
        existingWorkPolicy.getClass();
        oneTimeWorkRequest.getClass();
        return enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, ListUtils.listOf(oneTimeWorkRequest));
    }

    public abstract WorkContinuation enqueueWorkRequests(List<? extends WorkRequest> list);

    public static androidx.work.WorkManager getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static void initialize(Context context, Configuration configuration) throws NoSuchMethodException,
            InvocationTargetException {
        Companion.initialize(context, configuration);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public androidx.work.WorkManager getInstance(Context context) {
            context.getClass();
            androidx.work.WorkManager impl = androidx.work.WorkManager.getInstance(context);
            // getClass() on the result throws NullPointerException if the library returned null,
            // instead of handing null to the caller.
            impl.getClass();
            return impl;
        }

        public void initialize(Context context, Configuration configuration) throws NoSuchMethodException,
                InvocationTargetException {
            context.getClass();
            configuration.getClass();
            androidx.work.WorkManager.initialize(context, configuration);
        }
    }
}

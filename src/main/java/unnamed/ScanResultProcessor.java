package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns the scanner activity's result into a GmsDocumentScanningResult: ScanResultTask copies the
 * scanned pages and the PDF into the cache on a background thread and completes the returned task.
 * One instance serves the whole application.
 */
public final class ScanResultProcessor {
    private static ScanResultProcessor instance;

    private final ScanFileStore storage;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ScanResultProcessor(Context context) {
        this.storage = new ScanFileStore(context);
    }

    public static synchronized ScanResultProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new ScanResultProcessor(context.getApplicationContext());
        }
        return instance;
    }

    public Task<Object> handleResult(int resultCode, Intent data) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        executor.execute(new ScanResultTask(storage, resultCode, data, source));
        return source.getTask();
    }
}

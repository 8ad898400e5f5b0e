/*
 * Loads four statistics for one sample id off the main thread and delivers them to a listener on
 * the main thread. call queries peak, min, average and current values through FolderLoader. It
 * then posts one runnable through a main-looper Handler, which calls the listener setters in that
 * order. The listener is held weakly, so if it has been collected, call skips delivery.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class StatsCollector implements Callable<Void> {
    public final long sampleId;
    /**
     * A weak reference keeps a pending collector from holding the listener alive.
     */
    public final WeakReference<Listener> listenerRef;
    public final Handler handler;

    public interface Listener {
        void setPeakValue(long value);

        void setMinValue(long value);

        void setAverageValue(long value);

        void setCurrentValue(long value);
    }

    public StatsCollector(long sampleId, Listener listener) {
        this.sampleId = sampleId;
        this.listenerRef = new WeakReference<>(listener);
        // Bound to the main looper, so the collector can be built on any thread and still deliver
        // on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Void call() {
        // Each value stays 0 unless its query returns, so a failure reports 0 for that query and
        // every later one.
        long currentValue = 0L;
        long averageValue = 0L;
        long minValue = 0L;
        long peakValue = 0L;
        try {
            FolderLoader db = new FolderLoader();
            peakValue = db.getPeakValue(BaseApplication.getReadableDatabase2(), sampleId, 1L);

            minValue = db.getMinValue(BaseApplication.getReadableDatabase2(), sampleId, 1L);

            averageValue = db.getAverageValue(BaseApplication.getReadableDatabase2(), sampleId, 1L);

            currentValue = db.getCurrentValue(BaseApplication.getReadableDatabase2(), sampleId, 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies into effectively final locals so the lambda can capture them.
        long finalPeakValue = peakValue;
        long finalCurrentValue = currentValue;
        long finalAverageValue = averageValue;
        long finalMinValue = minValue;
        // Read once here, and the lambda then holds a strong reference until the posted runnable
        // runs.
        Listener listener = listenerRef.get();
        if (listener != null) {
            try {
                handler.post(() -> StatsCollector.notifyListener(
                        listener,
                        finalPeakValue,
                        finalMinValue,
                        finalAverageValue,
                        finalCurrentValue
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void notifyListener(Listener listener, long peakValue, long minValue, long averageValue, long currentValue) {
        listener.setPeakValue(peakValue);
        listener.setMinValue(minValue);
        listener.setAverageValue(averageValue);
        listener.setCurrentValue(currentValue);
    }
}

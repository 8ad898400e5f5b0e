package app.tango.util;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the readings a token request carries when biometrics collection is on: it keeps a
 * SensorHandler registered for the rotation sensor, and a snapshot (dispatch with no arguments)
 * hands out what the newest sink has recorded together with the device configuration.
 */
public final class ResponseSink {
    public static volatile ResponseSink latest;
    public final SensorManager sensorManager;
    public final SensorHandler handler;

    public ResponseSink(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.handler = new SensorHandler(Sensor.TYPE_ROTATION_VECTOR);
        // SensorHandler's registering branch (4): handler, manager and the thread to report on.
        Object[] args = {handler, sensorManager, new Handler(Looper.getMainLooper())};
        SensorHandler.dispatch(Rng.nextInt(), -1427081731, Rng.nextInt(), Rng.nextInt(), args, Rng.nextInt(), 1427081735);
        latest = this;
    }

    /**
     * Selector 0 takes a snapshot: the samples of the newest sink, the device configuration and a
     * flag telling whether a sink was registered. Any other selector stops the sink in args[0].
     */
    public static Object dispatch(int key, int noise0, Object[] args, int check, int noise1, int noise2, int noise3) {
        if (key + check != 0) {
            ResponseSink sink = (ResponseSink) args[0];
            Object[] stopArgs = {sink.handler, sink.sensorManager};
            SensorHandler.dispatch(Rng.nextInt(), -905520417, Rng.nextInt(), Rng.nextInt(), stopArgs, Rng.nextInt(), 905520417);
            return null;
        }
        ResponseSink sink = latest;
        List samples = new ArrayList();
        if (sink != null) {
            // Counter branch 4 returns the samples recorded so far.
            List recorded = (List) Counter.dispatch(new Object[]{sink.handler.filter}, Entropy.nextValue(), -1905441093,
                    1905441097, Entropy.nextValue(), Entropy.nextValue(), Entropy.nextValue());
            if (recorded != null) {
                samples.addAll(recorded);
            }
        }
        return new ResultHolder(Collections.unmodifiableList(samples), ConfigLoader.loadConfig(),
                new ValueFlag(samples.size(), sink != null));
    }
}

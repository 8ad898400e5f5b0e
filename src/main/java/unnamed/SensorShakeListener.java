package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects shakes from accelerometer readings. A reading whose force exceeds SHAKE_THRESHOLD
 * times gravity is a shake; shakes closer than SHAKE_SLOP_MS to the previous one are ignored, and
 * the count starts again after SHAKE_RESET_MS without a shake. Each counted shake reports the
 * number of shakes in the current series, so 2 means the device was shaken twice in a row.
 */
public class SensorShakeListener implements SensorEventListener {

    public static final float SHAKE_THRESHOLD = 2.7f;
    public static final long SHAKE_SLOP_MS = 500L;
    public static final long SHAKE_RESET_MS = 3000L;

    /** Receives the number of shakes in the current series. */
    public interface ShakeCallback {
        void onShake(int count);
    }

    private ShakeCallback callback;
    private long lastShakeTime;
    private int shakeCount;

    public void setCallback(ShakeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        if (lastShakeTime + SHAKE_SLOP_MS > now) {
            return;
        }
        if (lastShakeTime + SHAKE_RESET_MS < now) {
            shakeCount = 0;
        }
        lastShakeTime = now;
        shakeCount++;
        callback.onShake(shakeCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

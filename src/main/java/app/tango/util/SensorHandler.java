/*
 * Receives Android sensor callbacks and forwards each, with its arguments packed into an Object[],
 * to the static dispatch method, which picks a handler from a route value computed over its
 * integer arguments. handleSensorChanged gets a float array by dispatching the event alone, then
 * passes the event timestamp and that array to the Counter held in filter. computeOrientation
 * yields orientation angles for rotation-vector events and a copy of the raw values otherwise.
 * Other routes register the listener for the sensor type returned by Counter.dispatch, return the
 * filter, or unregister. callCount and mixState are static and shared by all instances.
 */
package app.tango.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class SensorHandler implements SensorEventListener {
    public static int callCount = 0;
    public static int mixState = 1;
    /**
     * Built from the constructor's sensorType; handlers reach it through the SensorHandler packed
     * in args[0].
     */
    public final Counter filter;

    public final int sensorKind;

    public SensorHandler(int sensorType) {
        // Takes the value 1 for every instance; the sensorType argument goes only to the Counter.
        this.sensorKind = 1;
        this.filter = new Counter(sensorType);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        Object[] args = new Object[]{this, sensor, Integer.valueOf(accuracy)};
        int dispatchKey = Rng.nextInt();
        dispatch(Rng.nextInt(), -2116043206, dispatchKey, Rng.nextInt(), args, Rng.nextInt(), 2116043211);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Object[] args = new Object[]{this, event};
        int dispatchKey = Rng.nextInt();
        dispatch(Rng.nextInt(), -1059923959, dispatchKey, Rng.nextInt(), args, Rng.nextInt(), 1059923960);
    }

    // Routes to the handler selected by the selector pair; the remaining arguments only blur the computation.
    public static Object dispatch(int seedA, int selector, int dispatchKey, int stateKey, Object[] args, int seedB, int selectorPair) {
        int notSelector = ~selector;
        int notDispatch = ~dispatchKey;
        // All arithmetic is int and wraps on overflow; route must come out exactly 1 to 5 to reach
        // a named case.
        int maskA = ~(dispatchKey | (selectorPair | selector));
        int maskB = ~(~selectorPair | notSelector) | ~(notSelector | notDispatch) | maskA;
        int maskC = notDispatch | selectorPair;
        int sum = selectorPair + selector + seedA + 112060874 * stateKey + -1891258303 * seedB;
        int sumSquared = sum * sum;
        int mixed = selectorPair * -1669307009 - 1771304782 + selector * -1669307009 + maskB * 564 + maskA * -1128
                + maskC * 564 + seedA * -1669306445 + stateKey * -1582645698 + seedB * -198941581
                + sumSquared * -203030528;
        int route = selectorPair * 1286644997 + 1783103488 + 1286644997 * selector + maskB * -1821943044
                + -651081208 * maskA + -1821943044 * maskC + -535298048 * seedA + -1427111936 * stateKey
                + 1712848896 * seedB + 159514624 * sumSquared + mixed * mixed * -2008154112;
        switch (route) {
            case 1:
                return handleSensorChanged(args);
            case 2:
                return computeOrientation(args);
            case 3:
                return getFilter(args);
            case 4:
                // Expects args as (SensorHandler, SensorManager, Handler); the listener is
                // registered at sampling rate 1, SENSOR_DELAY_GAME, with callbacks delivered on
                // the given Handler's thread.
                Object[] stepArgs = new Object[1];
                Object[] typeArgs = new Object[1];
                SensorHandler sensorSpec = (SensorHandler) args[0];
                SensorManager sensorManager = (SensorManager) args[1];
                Handler handler = (Handler) args[2];
                int count = callCount;
                int shifted = (count | 0x6f) << 1;
                int negated = -(~count & 0x6f | count & ~0x6f);
                mixState = ((shifted & negated) + (negated | shifted)) % 128;
                typeArgs[0] = sensorSpec.filter;
                int typeNoiseA = Entropy.nextValue();
                int typeNoiseB = Entropy.nextValue();
                sensorManager.registerListener(sensorSpec,
                        sensorManager.getDefaultSensor(((Integer) Counter.dispatch(typeArgs, Entropy.nextValue(), 1326794896,
                        -1326794893, typeNoiseB, typeNoiseA, Entropy.nextValue())).intValue()), 1, handler);
                // After registration the same filter is passed alone to Counter.dispatch.
                stepArgs[0] = sensorSpec.filter;
                int stepNoiseA = Entropy.nextValue();
                int stepNoiseB = Entropy.nextValue();
                Counter.dispatch(stepArgs, Entropy.nextValue(), -723489754, 723489754, stepNoiseB, stepNoiseA, Entropy.nextValue());
                int countAfter = callCount;
                mixState = ((countAfter ^ 2) + ((2 & countAfter) << 1) - 1) % 128;
                return null;
            case 5:
                // Expects args as (SensorHandler, Sensor, boxed accuracy), the shape
                // onAccuracyChanged builds.
                SensorHandler handler1 = (SensorHandler) args[0];
                Sensor sensorType = (Sensor) args[1];
                int accuracyValue = ((Number) args[2]).intValue();
                mixState = (callCount + 95) % 128;
                return null;
            default:
                // Every route value other than 1 to 5 ends here, so it needs args of the form
                // (SensorHandler, SensorManager).
                return unregister(args);
        }
    }

    /**
     * Returns the Counter of the SensorHandler in args[0], rewriting callCount from mixState along
     * the way.
     */
    public static Object getFilter(Object[] args) {
        SensorHandler receiver = (SensorHandler) args[0];
        int state = mixState;
        int x = state ^ 0x53;
        int mixed = ((state & 0x53 | x) << 1) - ~-x - 1;
        callCount = mixed % 128;
        int parity = mixed % 2;
        Counter filter = receiver.filter;
        if (parity != 0) {
            throw null;
        }
        state += 13;
        callCount = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return filter;
    }

    /**
     * Expects args as (SensorHandler, SensorEvent); the timestamp is read before dispatch and
     * passed to the Counter boxed as a Long, together with the float array.
     */
    public static Object handleSensorChanged(Object[] args) {
        Object[] advanceArgs = new Object[3];
        SensorHandler receiver = (SensorHandler) args[0];
        Object[] orientationArgs = new Object[1];
        SensorEvent event = (SensorEvent) args[1];
        int count = callCount;
        int x = count ^ 0x25;
        int y = (count & 0x25 | x) << 1;
        int z = -x;
        mixState = ((y ^ z) + ((y & z) << 1)) % 128;
        Counter filter = receiver.filter;
        long instant = event.timestamp;
        orientationArgs[0] = event;
        advanceArgs[0] = filter;
        int dispatchKey = Rng.nextInt();
        float[] orientation = (float[]) dispatch(Rng.nextInt(), -1766669144, dispatchKey, Rng.nextInt(), orientationArgs,
                Rng.nextInt(), 1766669146);
        advanceArgs[1] = instant;
        advanceArgs[2] = orientation;
        int noiseA = Entropy.nextValue();
        int noiseB = Entropy.nextValue();
        Counter.dispatch(advanceArgs, Entropy.nextValue(), -794372565, 794372566, noiseB, noiseA, Entropy.nextValue());
        int countAfter = callCount;
        int lowBit = countAfter | 1;
        int doubled = lowBit << 1;
        int negated = -(~(countAfter & 1) & lowBit);
        int result = (doubled & negated) + (negated | doubled);
        mixState = result % 128;
        if (result % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * The single-argument unregisterListener removes this listener from every sensor it was
     * registered for.
     */
    public static Object unregister(Object[] args) {
        SensorHandler receiver = (SensorHandler) args[0];
        SensorManager sensorManager = (SensorManager) args[1];
        int count = callCount;
        int x = count & 0x15;
        int y = (count | 0x15) & ~x;
        int z = -(-(x << 1));
        mixState = (((y | z) << 1) - (y ^ z)) % 128;
        sensorManager.unregisterListener(receiver);
        int next = callCount + 95;
        mixState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Expects args as a single SensorEvent; the sensor type it checks is 79 when mixed is odd and
     * 11 (Sensor.TYPE_ROTATION_VECTOR) when even.
     */
    public static Object computeOrientation(Object[] args) {
        SensorEvent event = (SensorEvent) args[0];
        int state = mixState;
        int mixed = ((state ^ 0x49 | state & 0x49) << 1) - (~state & 0x49 | state & ~0x49);
        callCount = mixed % 128;
        if (mixed % 2 != 0 ? event.sensor.getType() == 79 : event.sensor.getType() == 11) {
            // Turns the rotation vector into a 3x3 rotation matrix, and getOrientation then fills
            // azimuth, pitch and roll in radians.
            float[] rotationMatrix = new float[9];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            float[] angles = new float[3];
            SensorManager.getOrientation(rotationMatrix, angles);
            int count = callCount;
            mixState = (((count | 0x28) << 1) - (count ^ 0x28) - 1) % 128;
            return angles;
        }
        // The clone gives the caller its own array, independent of event.values.
        float[] values = event.values.clone();
        int count = callCount;
        int x = count & 0x4f;
        int y = -(-(0x4f ^ count | x));
        int z = ((x | y) << 1) - (y ^ x);
        mixState = z % 128;
        if (z % 2 == 0) {
            throw null;
        }
        return values;
    }
}

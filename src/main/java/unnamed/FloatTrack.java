package unnamed;

/**
 * Tracks one coordinate over time (the last 20 points within 100 ms) and estimates its velocity
 * in units per second from a least-squares fit of the recent points.
 */
public final class FloatTrack {
    public static final int FLAG_INDEX = 20;
    private static final long HORIZON_MILLIS = 100;

    private final boolean isDataDifferential;
    private final long[] times = new long[FLAG_INDEX];
    private final float[] values = new float[FLAG_INDEX];
    private int index = -1;
    private int count;

    public FloatTrack(boolean isDataDifferential) {
        this.isDataDifferential = isDataDifferential;
    }

    /** Adds the value seen at time (milliseconds). */
    public final void addPoint(long time, float value) {
        this.index = (this.index + 1) % FLAG_INDEX;
        this.times[this.index] = time;
        this.values[this.index] = value;
        this.count = Math.min(this.count + 1, FLAG_INDEX);
    }

    /** The velocity, limited to +-maximumVelocity; 0 with fewer than two recent points. */
    public final float compute(float maximumVelocity) {
        if (this.count < 2) {
            return 0.0f;
        }
        long newest = this.times[this.index];
        int n = 0;
        double sumT = 0;
        double sumV = 0;
        double sumTT = 0;
        double sumTV = 0;
        double accumulated = 0;
        for (int i = 0; i < this.count; i++) {
            int slot = (this.index - i + FLAG_INDEX) % FLAG_INDEX;
            long age = newest - this.times[slot];
            if (age > HORIZON_MILLIS) {
                break;
            }
            double t = -age / 1000.0;
            double v;
            if (this.isDataDifferential) {
                accumulated += this.values[slot];
                v = -accumulated;
            } else {
                v = this.values[slot];
            }
            sumT += t;
            sumV += v;
            sumTT += t * t;
            sumTV += t * v;
            n++;
        }
        if (n < 2) {
            return 0.0f;
        }
        double denominator = n * sumTT - sumT * sumT;
        if (denominator == 0) {
            return 0.0f;
        }
        float velocity = (float) ((n * sumTV - sumT * sumV) / denominator);
        return Math.max(-maximumVelocity, Math.min(velocity, maximumVelocity));
    }
}

package unnamed;

import java.util.Random;

/**
 * Random numbers from a platform java.util.Random given by the subclass.
 */
public abstract class PlatformRandomSource {
    public abstract Random getRandom();

    public int nextInt() {
        return getRandom().nextInt();
    }

    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    public long nextLong() {
        return getRandom().nextLong();
    }

    public double nextDouble() {
        return getRandom().nextDouble();
    }
}

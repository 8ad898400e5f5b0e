/*
 * Supplies the calling thread's ThreadLocalRandom, giving each thread its own generator without
 * shared locking.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandomSource extends PlatformRandomSource {
    @Override 
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}

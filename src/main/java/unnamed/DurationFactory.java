/*
 * Wraps a long as a PrimitiveLongProperty through LongPropertyFactory.create.
 */
package unnamed;

public abstract class DurationFactory {
    public static final PrimitiveLongProperty toDuration(long value) {
        return LongPropertyFactory.create(value);
    }
}

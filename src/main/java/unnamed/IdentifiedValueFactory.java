/*
 * Pairs the source's value with the Integer that Registry.INDEX reads from the qualifier.
 */
package unnamed;

public class IdentifiedValueFactory implements Factory {
    @Override
    public Object create(Source src, Qualifier q) {
        return new IdentifiedValue(src.get(),
                (Integer) Registry.INDEX.read(q));
    }
}

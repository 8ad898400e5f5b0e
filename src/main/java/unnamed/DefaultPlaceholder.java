/*
 * Single shared INSTANCE of an AbstractDefaults subclass, built by passing null to the superclass
 * constructor.
 */
package unnamed;

public final class DefaultPlaceholder extends AbstractDefaults {

    public static final DefaultPlaceholder INSTANCE = new DefaultPlaceholder();

    public DefaultPlaceholder() {
        super(null);
    }
}

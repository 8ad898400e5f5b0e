/*
 * Creates a LeadingMarginLineSpan around the value from source.get(), without using qualifier.
 */
package unnamed;

public class WrapperFactory implements Factory {

    @Override
    public Object create(final Source source, final Qualifier qualifier) {
        return new LeadingMarginLineSpan(source.get());
    }
}

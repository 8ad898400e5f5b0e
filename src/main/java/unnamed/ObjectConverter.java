/*
 * Unwraps a WrappedValue; any other argument type fails with ClassCastException.
 */
package unnamed;

public final class ObjectConverter implements ObjectValueConverter {
    @Override
    public Object convert(Object realmKotlinObject) {
        return ((WrappedValue) realmKotlinObject).unwrap();
    }
}

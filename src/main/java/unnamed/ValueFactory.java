/*
 * Density subtype that adds one method building an Object from a ValueHolder4.
 */
package unnamed;

public interface ValueFactory extends Density {
    Object createValue(ValueHolder4 valueHolder4);
}

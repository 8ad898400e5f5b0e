/*
 * Creates an ObjectBuilder around the source's value; the qualifier is not consulted.
 */
package unnamed;

public class ObjectFactory2 implements Factory {

    @Override
    public Object create(Source source, Qualifier qualifier) {
        return new ObjectBuilder(source.get());
    }
}

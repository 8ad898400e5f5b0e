/*
 * Factory whose create ignores both arguments and returns a new ComponentImpl.
 */
package unnamed;

public class ComponentFactory implements Factory {
    @Override // unnamed.Factory
    public Object create(Source source, Qualifier qualifier) {
        return new ComponentImpl();
    }
}

package unnamed;

/**
 * A modifier element that creates a node of its own kind for the layout it is applied to and, when
 * the element changes, updates that node instead of making a new one. Elements that are equal
 * leave the node as it is.
 */
public abstract class Adapter2<T extends BuilderBase.Applier> implements BuilderBase.Element {

    public abstract T create();

    public abstract void update(T node);
}

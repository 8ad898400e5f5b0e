package unnamed;

/**
 * Iterators over the data of a source, one per slot.
 */
public abstract class SlotContainer {
    public final ContainerSource source;
    public final ArrayMapIterator[] slots;

    public SlotContainer(ContainerSource source, ArrayMapIterator[] slots) {
        this.source = source;
        this.slots = slots;
    }
}

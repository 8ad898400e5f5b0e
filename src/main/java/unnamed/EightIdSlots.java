package unnamed;

/**
 * Hands eight fresh {@link ObjectArrayIterator} slots to the base class.
 */
public final class EightIdSlots extends SlotContainer {

	/**
	 * Exactly eight slots, each a separate instance so no two slots share state.
	 */
	public EightIdSlots(ContainerSource particleData) {
		super(particleData, new ArrayMapIterator[] {
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator(),
				new ObjectArrayIterator()
		});
	}
}

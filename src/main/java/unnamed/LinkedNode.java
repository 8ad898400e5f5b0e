package unnamed;

/**
 * A node of a linked list holding a long value.
 */
public abstract class LinkedNode
{

	/** The value. */
	public long value;

	/** The next. */
	public LinkedNode next;


	/**
	 * Instantiates a new linked node.
	 *
	 * @param value
	 *            the value
	 */
	public LinkedNode(long value) {
        // next starts null, so a new node ends its list until setNext links it.
        this.value = value;
    }


	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public final long getValue()
	{
		return value;
	}

	/**
	 * Gets the next.
	 *
	 * @return the next
	 */
	public final LinkedNode getNext()
	{
		return next;
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the new value
	 */
	public final void setValue(final long value)
	{
		this.value = value;
	}

	/**
	 * Sets the next.
	 *
	 * @param next
	 *            the new next
	 */
	public final void setNext(final LinkedNode next)
	{
		// Only replaces this link. The former next node is not relinked to anything.
		this.next = next;
	}


	/**
	 * Seek.
	 *
	 * @param value
	 *            the value
	 * @return the linked node
	 */
	public abstract LinkedNode seek(long value);


	/**
	 * Insert after.
	 *
	 * @param node
	 *            the node
	 */
	public abstract void insertAfter(LinkedNode node);
}

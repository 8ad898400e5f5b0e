package unnamed;

/**
 * Single-method callback taking a Binding2, so a lambda can implement it.
 */
public interface Visitor
{
	void accept(Binding2 binding);
}

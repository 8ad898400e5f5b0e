/*
 * Holds a single helper that reports a source subfield which is present but null.
 */
package unnamed;

public final class SubfieldValidator {

	// Always throws.
	public static void requireSubfield(int subfield, Object value) {
		throw new IllegalStateException("Source subfield " + subfield + " is present but null: " + value);
	}
}

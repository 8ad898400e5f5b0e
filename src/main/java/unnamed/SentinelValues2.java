package unnamed;

public abstract class SentinelValues2 {

	/**
	 * Helper to test for sentinel values. Returns true if the value is the sentinel value -2 or -3
	 */
	public static final boolean isSentinelValue(final double first) {
		// Exact comparison: only -2.0 and -3.0 match, and NaN never does.
		return (first == -2 || first == -3);
	}

	/**
	 * Helper to test for sentinel values. Returns true if the value is the sentinel value -2 or -3
	 */
	public static final boolean isSentinel(final double first) {
		// Same result as isSentinelValue.
		return isSentinelValue(first);
	}



}

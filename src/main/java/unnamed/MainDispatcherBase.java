package unnamed;

public abstract class MainDispatcherBase extends CoroutineDispatcher {
	@Override
	public CoroutineDispatcher limitedParallelism(int i, final String str) {
		DispatcherLimiter.checkParallelism(i);
		return DispatcherLimiter.namedOrThis(this, str);
	}

	/**
	 * Returns null for any dispatcher that is neither the default main one nor its immediate.
	 */
	public final String toStringName() {
		MainDispatcherBase main = DefaultTokens.getDefaultSpec();
		if (this == main) {
			return "Dispatchers.Main";
		} else {
			MainDispatcherBase immediate;
			try {
				immediate = main.getImmediate();
			} catch (UnsupportedOperationException e) {
				immediate = null;
			}

			return this == immediate ? "Dispatchers.Main.immediate" : null;
		}
	}

	public abstract MainDispatcherBase getImmediate();
}

/*
 * Base for main-thread coroutine dispatchers that names itself by comparing its identity against
 * the default main dispatcher and that dispatcher's immediate variant.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class MainDispatcherBase extends MainCoroutineDispatcher {
	@Override
	public CoroutineDispatcher limitedParallelism(int parallelism, final String name) {
		LimitedDispatcherKt.checkParallelism(parallelism);
		return LimitedDispatcherKt.namedOrThis(this, name);
	}

	/**
	 * Returns "Dispatchers.Main" or "Dispatchers.Main.immediate" by reference equality, otherwise
	 * null. An UnsupportedOperationException from getImmediate counts as having no immediate
	 * dispatcher.
	 */
	public final String toStringName() {
		MainCoroutineDispatcher main = DefaultTokens.getDefaultSpec();
		if (this == main) {
			return "Dispatchers.Main";
		} else {
			MainCoroutineDispatcher immediate;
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

/*
 * Acts as a property delegate whose cached value can be dropped. getValue reads from the current
 * LazyValue, whose supplier registers this object with its scope and then runs the initializer.
 * reset swaps in a new LazyValue built the same way, so later reads come from that new value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ResettableLazy implements Resettable {
	public final Scope2 scope;
	public final Function0 initializer;
	/**
	 * Volatile so a LazyValue swapped in by reset on one thread is seen by readers on other
	 * threads.
	 */
	public volatile LazyValue cachedValue;

	public ResettableLazy(Scope2 scope, Function0 initializer) {
		this.scope = scope;
		this.initializer = initializer;
		cachedValue = createCachedValue();
	}

	// Registers the lazy with its scope before running the initializer.
	public static Object computeValue(ResettableLazy lazy) {
		lazy.scope.register(lazy);
		return lazy.initializer.invoke();
	}

	public final Object getValue(Object thisRef, KProperty property) {
		return this.cachedValue.getValue();
	}

	public final LazyValue createCachedValue() {
		return LazyFactory.create(() -> computeValue(this));
	}

	@Override
	public void reset() {
		// The old LazyValue is dropped, not cleared. A reader that already holds it keeps that
		// value.
		this.cachedValue = createCachedValue();
	}
}

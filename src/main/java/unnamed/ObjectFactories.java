/*
 * Static helpers that construct a ResettableLazy from a scope and initializer, and a new Scope2
 * with no arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ObjectFactories {
    public static final ResettableLazy createPair(Scope2 scope, Function0 initializer) {
        return new ResettableLazy(scope, initializer);
    }

    public static final Scope2 createDefault() {
        return new Scope2();
    }
}

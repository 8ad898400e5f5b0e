/*
 * ValueConverter that ignores the ContextMap it is given and answers every convert with the value
 * held by a LazyFactory holder built from the block.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements ValueConverter {
    public final LazyFactory.LazyHolder lazy;

    public LazyValueProvider(Function0 block) {
        this.lazy = LazyFactory.create(block);
    }

    @Override
    public Object convert(ContextMap provider) {
        return resolve();
    }

    public final Object resolve() {
        return this.lazy.getValue();
    }
}

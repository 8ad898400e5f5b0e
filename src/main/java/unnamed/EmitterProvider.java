/*
 * Exposes EmitFunction.INSTANCE as a LayoutScope after Kotlin's arity-3 function cast check.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class EmitterProvider {
    public static final LayoutScope EMITTER = ((LayoutScope) TypeIntrinsics.beforeCheckcastToFunctionOfArity(EmitFunction.INSTANCE, 3));

    public static final LayoutScope getEmitter() {
        return EMITTER;
    }
}

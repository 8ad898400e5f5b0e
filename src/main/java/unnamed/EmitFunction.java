/*
 * Singleton function reference to FlowCollector.emit. invoke casts its three arguments to
 * collector, value and continuation and returns whatever emit returns, which can be the coroutine
 * suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunction extends FunctionReferenceImpl implements LayoutScope {
    public static final EmitFunction INSTANCE = new EmitFunction();

    public EmitFunction() {
        // Arity 3 counts the collector receiver plus emit's two parameters; the string is emit's
        // JVM signature.
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public final Object emit2(FlowCollector flowCollector, Object value, Continuation continuation2) {
        return flowCollector.emit(value, continuation2);
    }

    @Override
    public Object invoke(Object collector, Object value, Object continuation) {
        return emit2((FlowCollector) collector, value, (Continuation) continuation);
    }
}

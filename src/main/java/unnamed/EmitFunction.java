package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Function reference to emit. invoke casts its three arguments in order to collector, value and
 * continuation, then delegates to the collector.
 */
public final class EmitFunction extends FunctionReferenceImpl implements LayoutScope {
    public static final EmitFunction INSTANCE = new EmitFunction();

    public EmitFunction() {
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public final Object emit2(FlowCollector flowCollector, Object obj, Continuation continuation2) {
        return flowCollector.emit(obj, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        return emit2((FlowCollector) obj, obj2, (Continuation) obj3);
    }
}

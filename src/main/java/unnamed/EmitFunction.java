package unnamed;

/**
 * Function reference to emit. invoke casts its three arguments in order to collector, value and
 * continuation, then delegates to the collector.
 */
public final class EmitFunction extends k02 implements LayoutScope {
    public static final EmitFunction INSTANCE = new EmitFunction();

    public EmitFunction() {
        super(3, kr1.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public final Object emit2(kr1 flowCollector, Object obj, Continuation2 continuation2) {
        return flowCollector.e(obj, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        return emit2((kr1) obj, obj2, (Continuation2) obj3);
    }
}

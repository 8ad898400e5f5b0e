/*
 * Adapts a three-argument invoke to FunctionOwner.handle: the first argument goes only to
 * ResultChecks.verify, and handle receives null in its place with the other two.
 */
package unnamed;

public final class FunctionAdapter implements LayoutScope {
    public final FunctionOwner target;

    public FunctionAdapter(FunctionOwner target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FunctionOwner target = this.target;
        ResultChecks.verify(object);
        return FunctionOwner.handle(target, null, object2, object3);
    }
}

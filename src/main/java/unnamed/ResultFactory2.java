package unnamed;

/**
 * Both overrides only delegate to the superclass; create() returns a new instance.
 */
public final class ResultFactory2 extends BaseResultFuture {
    public static ResultFactory2 create() {
        return new ResultFactory2();
    }

    @Override
    public boolean isSuccess(Object value) {
        return super.isSuccess(value);
    }

    @Override
    public boolean isFailure(Throwable exception) {
        return super.isFailure(exception);
    }
}

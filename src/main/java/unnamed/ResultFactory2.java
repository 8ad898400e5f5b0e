/*
 * Future obtained from create(); set and setException delegate straight to BaseResultFuture and
 * return its result.
 */
package unnamed;

public final class ResultFactory2 extends BaseResultFuture {
    public static ResultFactory2 create() {
        return new ResultFactory2();
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable exception) {
        return super.setException(exception);
    }
}

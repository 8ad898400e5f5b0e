/*
 * A Renderer over a fixed start..end window with an easing. interpolate and combine both pass
 * their arguments unchanged to a WrappedRenderer built around an EasedWindow with the same start,
 * end and easing. The bounds are final, so the delegate and getStart and getEnd always describe
 * the same window.
 */
package unnamed;

public final class DelegatingWindow implements Renderer {
    public final int start;
    public final int end;
    public final Easing easing;

    public final WrappedRenderer delegate;

    public DelegatingWindow(int start, int end, Easing easing) {
        this.start = start;
        this.end = end;
        this.easing = easing;
        this.delegate = new WrappedRenderer(new EasedWindow(this.getStart(), this.getEnd(), easing));
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public Vector interpolate(long time, Vector initialValue, Vector targetValue, Vector value) {
        return delegate.interpolate(time, initialValue, targetValue, value);
    }

    @Override
    public Vector combine(long time, Vector initialValue, Vector targetValue, Vector value) {
        return delegate.combine(time, initialValue, targetValue, value);
    }
}

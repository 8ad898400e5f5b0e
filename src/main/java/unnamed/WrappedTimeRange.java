/*
 * A TimeRange view over another range, or over the root range when none is given, with its own
 * start and end bounds. State queries other than start and end, plus clear, setObserver and
 * setDepth, forward to the delegate. enter, exit and the setters for state, set and duration
 * always fail. clampStart chooses whether lookups and subranges pass the wrapper's start bound
 * down to the delegate or keep it in the wrapper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.KotlinNothingValueException;

public final class WrappedTimeRange extends TimeRange {
    public final boolean clampStart;
    public final TimeRange delegate;
    /**
     * Taken with Timer2.now(), separately from the NavFactory.currentTime() value given to the
     * superclass.
     */
    public final long creationTime = Timer2.now();
    public final boolean finishDelegate;
    /**
     * Field initializers run after the superclass constructor, so these start from the resolved
     * bounds passed to it.
     */
    public Function1 startPoint = super.getStart();
    public Function1 endPoint = super.getEnd();

    public final TimeRange getDelegate() {
        TimeRange timeRange = this.delegate;
        // A null delegate means the root range from NavFactory, fetched again on each call.
        return timeRange == null ? NavFactory.getRoot() : timeRange;
    }

    public final long getCreationTime() {
        return creationTime;
    }

    public Void enterInternal(NavigationEntry entry) {
        // DebugAssert.fail is called and an exception thrown, so enter and exit never complete
        // normally.
        DebugAssert.fail();
        throw new KotlinNothingValueException();
    }

    public Void exitInternal(NavigationEntry entry) {
        DebugAssert.fail();
        throw new KotlinNothingValueException();
    }

    public void setStart(Function1 calendarData) {
        startPoint = calendarData;
    }

    public void setEnd(Function1 end) {
        endPoint = end;
    }

    @Override
    public void finish() {
        // Only a wrapped delegate is finished, never the root fallback, and only when
        // finishDelegate is set.
        markFinished(true);
        if (finishDelegate) {
            TimeRange delegate = this.delegate;
            if (delegate != null) {
                delegate.finish();
            }
        }
    }

    @Override
    public NavState getState() {
        return getDelegate().getState();
    }

    @Override
    public Function1 getCurrentStart() {
        return getStart();
    }

    @Override
    public boolean isAttached() {
        return getDelegate().isAttached();
    }

    @Override
    public long getDuration() {
        return getDelegate().getDuration();
    }

    @Override
    public int getDepth() {
        return getDelegate().getDepth();
    }

    @Override
    public SwissHashSet getSet() {
        return getDelegate().getSet();
    }

    @Override
    public Action getAction() {
        return getDelegate().getAction();
    }

    @Override
    public Function1 getStart() {
        return startPoint;
    }

    @Override
    public Function1 getEnd() {
        return endPoint;
    }

    @Override
    public void enter(NavigationEntry entry) {
        this.enterInternal(entry);
    }

    @Override
    public void exit(NavigationEntry entry) {
        this.exitInternal(entry);
    }

    @Override
    public void clear() {
        getDelegate().clear();
    }

    @Override
    public void setObserver(GestureObserver gestureObserver) {
        getDelegate().setObserver(gestureObserver);
    }

    @Override
    public void setState(NavState navState) {
        DebugAssert.fail();
        throw new KotlinNothingValueException();
    }

    @Override
    public void setSet(SwissHashSet set) {
        DebugAssert.fail();
        throw new KotlinNothingValueException();
    }

    @Override
    public void setDuration(long duration) {
        DebugAssert.fail();
        throw new KotlinNothingValueException();
    }

    @Override
    public void setDepth(int depth) {
        getDelegate().setDepth(depth);
    }

    @Override
    public NavigationEntry lookup(Function1 start) {
        // The lookup start is bounded by this wrapper's start. With clampStart the delegate gets
        // that limit; otherwise the delegate looks up without one and toEntry applies the limit to
        // the result.
        Function1 limit = NavFactory.resolveLimit(start, getStart(), false, 4, null);
        if (!this.clampStart) {
            return NavFactory.toEntry(this.getDelegate().lookup(null), limit, true);
        }
        return this.getDelegate().lookup(limit);
    }

    @Override
    public TimeRange subRange(Function1 start, Function1 end) {
        Function1 resolveLimit = NavFactory.resolveLimit(start, getStart(), false, 4, null);
        Function1 resolveLimit2 = NavFactory.resolveEnd(end, getEnd());
        // Without clampStart the delegate is cut only at the end, and a new unclamped wrapper
        // holds the start bound; its finishDelegate is true, so finishing it also finishes the
        // inner subrange.
        if (!clampStart) {
            return new WrappedTimeRange(this.getDelegate().subRange(null, resolveLimit2), resolveLimit, resolveLimit2, false, true);
        } else {
            return this.getDelegate().subRange(resolveLimit, resolveLimit2);
        }
    }

    // bounds missing on the wrapped range fall back to those of the root range
    public WrappedTimeRange(TimeRange timeRange, Function1 start, Function1 end, boolean clampStart, boolean finishDelegate) {
        // The superclass gets the current time and the default state; each bound is resolved
        // against the wrapped range's bound, and clampStart is also passed for the start.
        super(NavFactory.currentTime(), NavState.DEFAULT.get(),
                NavFactory.resolveStart(start, timeRange != null && timeRange.getStart() != null ? timeRange.getStart() : NavFactory.getRoot().getStart(), clampStart),
                NavFactory.resolveEnd(end, timeRange != null && timeRange.getEnd() != null ? timeRange.getEnd() : NavFactory.getRoot().getEnd()));
        this.delegate = timeRange;
        this.clampStart = clampStart;
        this.finishDelegate = finishDelegate;
    }
}

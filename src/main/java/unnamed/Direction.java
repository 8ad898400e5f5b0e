package unnamed;

/** The direction of a swipe along its axis: forward (positive velocity) or backward. */
public final class Direction {
    public static final Direction INSTANCE = new Direction();
    public static final int FORWARD = 1;
    public static final int BACKWARD = -1;

    public final int value;

    private Direction() {
        this(0);
    }

    private Direction(int value) {
        this.value = value;
    }

    public int getForward() {
        return FORWARD;
    }

    public int getBackward() {
        return BACKWARD;
    }

    /** The direction for the value (FORWARD or BACKWARD). */
    public static Direction fromValue(int value) {
        return new Direction(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Direction && ((Direction) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value == FORWARD ? "Forward" : this.value == BACKWARD ? "Backward" : "None";
    }
}

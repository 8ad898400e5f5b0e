package app.tango.util;

/**
 * State of the shifting decoder: the index, the character last read and the rotation applied at
 * the end.
 */
public final class ShiftState {
    public int index;
    public char current;
    public int rotation;
}

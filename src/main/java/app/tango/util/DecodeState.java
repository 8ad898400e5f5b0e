package app.tango.util;

/**
 * State of a decoder that mixes each character with a seed: the seed and the current index.
 */
public final class DecodeState {
    public int seed;
    public int key;
    public int index;
    public int position;
    public char output;
}

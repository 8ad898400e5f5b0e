package unnamed;

/** A high surrogate without its low one (or the reverse) where UTF-8 was to be written. */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}

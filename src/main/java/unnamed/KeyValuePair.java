package unnamed;

/** A key and its value, as a bundle or a map is built from them (Kotlin's Pair of a key). */
public final class KeyValuePair {
    public final String first;
    public final Object second;

    public KeyValuePair(String first, Object second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return this.first;
    }

    public Object getSecond() {
        return this.second;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}

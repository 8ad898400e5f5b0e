package unnamed;

/**
 * Text source that reads a fixed string.
 */
public final class StringSource implements TextSource2 {
    public final String text;

    public StringSource(String text) {
        this.text = text;
    }

    @Override
    public String readText() {
        return this.text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}

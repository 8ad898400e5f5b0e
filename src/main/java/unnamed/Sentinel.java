package unnamed;

/**
 * Unique marker object compared by identity; its symbol is shown by toString.
 */
public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}

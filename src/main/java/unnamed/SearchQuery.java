package unnamed;

/**
 * The text typed to search, as reported to KeyInputListener.onQueryChanged.
 */
public final class SearchQuery {
    public final String text;

    public SearchQuery(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isEmpty() {
        return this.text == null || this.text.isEmpty();
    }

    @Override
    public String toString() {
        return this.text;
    }
}

/*
 * Holds one state of edited text, the string plus its selection packed into a long, with value
 * equality over both.
 */
package unnamed;

/**
 * A state of an edited text: the text and its selection (a PackedRange).
 */
public final class TextItem {
    private final String text;
    private final long selection;

    public TextItem(String text, long selection) {
        this.text = text;
        this.selection = selection;
    }

    public final String getText() {
        return this.text;
    }

    public final long getSelection() {
        return this.selection;
    }

    @Override
    public boolean equals(Object other) {
        // Selections compare as raw longs, so the same start and end give equal items; text must
        // not be null, as equals and hashCode call its methods.
        return other instanceof TextItem && this.text.equals(((TextItem) other).text) && this.selection == ((TextItem) other).selection;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode() * 31 + Long.hashCode(this.selection);
    }

    @Override
    public String toString() {
        // PackedRange splits the packed selection for printing; start 2 and end 5 print as
        // selection=2..5.
        return "TextFieldValue(text='" + this.text + "', selection=" + PackedRange.getStart(this.selection) + ".." + PackedRange.getEnd(this.selection) + ')';
    }
}

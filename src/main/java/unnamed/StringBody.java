package unnamed;

/**
 * A text request body of a queued HTTP operation.
 */
public class StringBody extends StringContent {
    public StringBody(String text, String charset) {
        super(text, charset);
    }
}

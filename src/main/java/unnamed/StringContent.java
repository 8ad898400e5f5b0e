package unnamed;

import java.nio.charset.Charset;

/**
 * A request body made of text, encoded in the given charset when sent.
 */
public class StringContent {
    private final String text;
    private final String charset;

    public StringContent(String text, String charset) {
        this.text = text;
        this.charset = charset;
    }

    public byte[] getBytes() {
        return text.getBytes(Charset.forName(charset));
    }
}

package unnamed;

import java.io.IOException;

/** Turns the decoded bytes of a flag into its value. */
public interface ValueParser {
    Object parse(byte[] bytes) throws IOException;
}

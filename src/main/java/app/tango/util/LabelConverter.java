package app.tango.util;

import java.nio.charset.StandardCharsets;

/**
 * Writes a label as request text: the Base64 of its UTF-8 bytes.
 */
public final class LabelConverter {

    public static TextError toPayload(LabelHolder label) {
        return new TextError(Base64Codec.encodeString(String.valueOf(label.value).getBytes(StandardCharsets.UTF_8)));
    }
}

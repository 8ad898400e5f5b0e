/*
 * Maps a PidToken to its encoded form by delegating to ByteEncoder.encodeToken; any other input
 * fails the cast.
 */
package app.tango.util;

public final class ResultMapper implements Function {

    @Override
    public final Object apply(Object obj) {
        return ByteEncoder.encodeToken((PidToken) obj);
    }
}

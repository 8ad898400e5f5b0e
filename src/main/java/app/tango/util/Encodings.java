/*
 * Holds a shared UTF-8 Charset and two static counters; it has no instance members.
 */
package app.tango.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class Encodings
{
    public static int state;
    public static final Charset charset;
    public static int step;
    
    public Encodings() {
    }
    
    static {
        step = 1;
        charset = StandardCharsets.UTF_8;
        int current = Encodings.state;
        // This equals state + 0x71 modulo 128, so with state 0 step ends as 113.
        step = ((current & ~0x71 | ~current & 0x71) + ((current & 0x71) << 1)) % 128;
    }
}

/*
 * A single shared destination named "cct" with no extras, which accepts the proto and json
 * encodings.
 */
package unnamed;

import com.google.android.datatransport.Encoding;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The logging backend the transports deliver to, with the encodings it accepts. */
public final class TransportDestination {
    public static final TransportDestination INSTANCE = new TransportDestination("cct", null);

    public final String name;
    public final byte[] extras;

    public TransportDestination(String name, byte[] extras) {
        this.name = name;
        this.extras = extras;
    }

    /**
     * A new set is built on each call and wrapped so callers cannot change it.
     */
    public Set<Encoding> getSupportedEncodings() {
        return Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(Encoding.of("proto"), Encoding.of("json"))));
    }

    public String getName() {
        return name;
    }

    public byte[] getExtras() {
        return extras;
    }
}

/*
 * Builds a default BitField of 0 through identity, and packs a small id and a value into a single
 * int.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BitFlags {

    public static final Companion Companion = new Companion(null);

    public static BitField createDefault() {
        return identity(new BitField(0));
    }

    public static BitField identity(BitField bitField) {
        return bitField;
    }

    public static final int packFlags(BitField v, int id, int value) {
        return packFields(v, id, value);
    }

    // Top 4 bits hold the id, the lower 27 bits hold the value.
    public static final int packFields(BitField v, int id, int value) {
        // The id keeps its low 4 bits at bits 27 to 30 and the value keeps bits 0 to 26. For id 3
        // and value 5 the result is 3 << 27 | 5 = 402653189, while id 19 packs the same as id 3.
        return (id & 0xf) << 27 | 0x7ffffff & value;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructor) {
            this();
        }
    }
}

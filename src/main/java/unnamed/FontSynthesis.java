package unnamed;

/**
 * Which styles the platform may fake when the font family lacks them: bit 1 bold, bit 2 italic.
 */
public final class FontSynthesis {
    public static final int NONE = 0;
    public static final int WEIGHT = 1;
    public static final int STYLE = 2;
    public static final int ALL = 0xffff;
    public static final FontSynthesis None = new FontSynthesis(NONE);
    public static final FontSynthesis All = new FontSynthesis(ALL);

    private final int value;

    public FontSynthesis(int value) {
        this.value = value;
    }

    /** The flags as the font resolver takes them. */
    public final int getNativeSynthesis() {
        return this.value;
    }

    public final boolean isWeightOn() {
        return (this.value & WEIGHT) != 0;
    }

    public final boolean isStyleOn() {
        return (this.value & STYLE) != 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontSynthesis && ((FontSynthesis) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value == NONE ? "None" : this.value == ALL ? "All" : this.value == WEIGHT ? "Weight" : this.value == STYLE ? "Style" : "Invalid";
    }
}

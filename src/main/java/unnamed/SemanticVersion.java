package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Semantic Version is a three-tuple that represents versions with three components: major, minor and patch.
 * An optional pre-release version can be attached.
 */
public final class SemanticVersion implements Comparable {

    /**
     * Shared parser instance; parse is stateless apart from its argument.
     */
    public static final Factory FACTORY = new Factory(null);

    public static final SemanticVersion ZERO = new SemanticVersion(0, 0, 0, "");
    public static final SemanticVersion MINOR_ONE = new SemanticVersion(0, 1, 0, "");
    public static final SemanticVersion ONE = new SemanticVersion(1, 0, 0, "");
    /**
     * Same instance as ONE, so DEFAULT == ONE holds by reference.
     */
    public static final SemanticVersion DEFAULT = SemanticVersion.ONE;

    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    public final ValueHolder6 packedLazy;

    /**
     * Creates a semantic version using the provided configuration.
     *
     * @param major      the major component
     * @param minor      the minor component
     * @param patch      the patch component
     * @param preRelease the pre-release suffix of this semantic version, may be empty
     */
    public SemanticVersion(final int major, final int minor, final int patch, final String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        // Assigned last because the packing lambda reads major, minor and patch of this instance.
        this.packedLazy = LazyFactory.lazy(() -> SemanticVersion.toBigInteger(this));
    }

    /**
     * Major is shifted by 64 bits and minor by 32, so 1.2.3 packs to 1·2^64 + 2·2^32 + 3. Ordering
     * by this value matches major, then minor, then patch only while every component is
     * non-negative.
     */
    public static BigInteger toBigInteger(final SemanticVersion version) {
        return BigInteger.valueOf(version.major)
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.minor))
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.patch));
    }

    public static final SemanticVersion getMinorOneVersion() {
        return MINOR_ONE;
    }

    @Override
    public int compareTo(final Object other) {
        // Throws ClassCastException for a non-SemanticVersion argument and NullPointerException
        // for null.
        return compareVersion((SemanticVersion) other);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SemanticVersion)) {
            return false;
        }
        // The pre-release is ignored, so 1.0.0-beta equals 1.0.0; hashCode uses the same three
        // fields to stay consistent.
        return this.major == ((SemanticVersion) o).major
                && this.minor == ((SemanticVersion) o).minor
                && this.patch == ((SemanticVersion) o).patch;
    }

    /**
     * Compares the versions of two Semantic Versions with total ordering and consistency with {@link #equals(Object)}
     * behavior.
     * Checks for differences in the {@link #major}, {@link #minor} and {@link #patch} but doesn't investigate the
     * {@link #preRelease}.
     *
     * @param other the other Semantic Version to compared to. Must not be null
     * @return 0, if both are equal to each other, otherwise a positive value if this version is newer
     * or negative if older.
     */
    public int compareVersion(final SemanticVersion other) {
        return getPackedValue().compareTo(other.getPackedValue());
    }

    /**
     * Returns the packed value of this semantic version.
     * The packed value is a combination of {@code major}, {@code minor} and {@code patch} as big integer.
     * The major version starts at bit 64, the minor occupies bits 63 to 32
     * and the patch version the lowest bits from 31 to 0.
     *
     * @return the packed value representing this semantic version
     */
    public final BigInteger getPackedValue() {
        return (BigInteger) packedLazy.getValue();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public String toString() {
        final String preRelease;
        // A blank pre-release gives no dash, so 1.2.3 with "rc1" prints "1.2.3-rc1" and with ""
        // prints "1.2.3".
        if (!StringsKt.isBlank(this.preRelease)) {
            preRelease = "-" + this.preRelease;
        } else {
            preRelease = "";
        }
        return major + "." + minor + "." + patch + preRelease;
    }

    public SemanticVersion(final int major, final int minor, final int patch, final String preRelease,
            final DefaultConstructorMarker marker) {
        this(major, minor, patch, preRelease);
    }

    public static final class Factory {

        public Factory(final DefaultConstructorMarker marker) {
            this();
        }

        public Factory() {}

        public SemanticVersion parse(final String version) {
            // Null or blank input yields null rather than an exception.
            if (version == null || StringsKt.isBlank(version)) return null;

            // All three numeric parts are required, so "1.2" yields null. Everything after the
            // first dash is the pre-release, so "1.2.3-beta.1" gives "beta.1". Without
            // UNICODE_CHARACTER_CLASS, \d matches only ASCII digits.
            final Matcher versionMatcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version);
            if(!versionMatcher.matches()) return null;

            final String majorString = versionMatcher.group(1);
            final String minorString = versionMatcher.group(2);
            final String patchString = versionMatcher.group(3);
            if(majorString == null || minorString == null || patchString == null) return null;

            // A digit run beyond int range, such as "3000000000.0.0", makes parseInt throw
            // NumberFormatException.
            final int major = Integer.parseInt(majorString);
            final int minor = Integer.parseInt(minorString);
            final int patch = Integer.parseInt(patchString);
            // A missing pre-release becomes "", so parsed versions never hold null here.
            final String preRelease = versionMatcher.group(4) != null ? versionMatcher.group(4) : "";
            return new SemanticVersion(major, minor, patch, Objects.requireNonNull(preRelease), null);
        }

        public SemanticVersion getMinorOne() {
            return SemanticVersion.getMinorOneVersion();
        }
    }

}

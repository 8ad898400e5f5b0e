/*
 * An immutable value holding three objects, any of which may be null. Equality, hash and text form
 * are all derived from the three fields in order. Serialization succeeds only if the held objects
 * are themselves serializable.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getThird() {
        return this.third;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple other = (Triple)obj;
        // Fields are compared pairwise with ObjectUtils.areEqual, stopping at the first pair that
        // differs.
        if (!ObjectUtils.areEqual(this.first, other.first)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.second, other.second)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.third, other.third)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is ((h1 * 31) + h2) * 31 + h3, with null counting as 0. Field hashes 1, 2 and 3
        // give (31 + 2) * 31 + 3 = 1026.
        int result = (this.first == null ? 0 : this.first.hashCode()) * 31;
        result = (result + (this.second == null ? 0 : this.second.hashCode())) * 31;
        return result + (this.third != null ? this.third.hashCode() : 0);
    }

    public String toString() {
        // Renders as "(a, b, c)" using each field's toString, or "null".
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}

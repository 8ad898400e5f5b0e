package unnamed;

/** A key that equals any other key holding the same int value. */
public final class IntKey {
    public final int value;

    public IntKey(int value) {
       this.value = value;
    }

    public boolean equals(Object other) {
       if (!(other instanceof IntKey)) {
          return false;
       } else {
          return this.value == ((IntKey)other).value;
       }
    }

    /**
     * Equal values give equal hashes, matching equals, so keys work in hash maps.
     */
    public int hashCode() {
       return Integer.hashCode(this.value);
    }
}

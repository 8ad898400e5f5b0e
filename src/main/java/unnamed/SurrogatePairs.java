/*
 * Tests whether two chars form a surrogate pair; only high followed by low counts.
 */
package unnamed;

public abstract class SurrogatePairs {
  public static final boolean isSurrogatePair(char c, char c2) {
    return isHighLowSurrogatePair(c, c2);
  }

  public static final boolean isHighLowSurrogatePair(char c, char c2) {
    return Character.isHighSurrogate(c) && Character.isLowSurrogate(c2);
  }
}

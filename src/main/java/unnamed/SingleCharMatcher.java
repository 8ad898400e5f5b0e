/*
 * Tests a character against one fixed char; toString prints it as CharMatcher.is('x').
 */
package unnamed;

/**
 * Matches exactly one character.
 */
public class SingleCharMatcher {
    public final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }

    public boolean matches(char c) {
        return c == this.match;
    }

    @Override
    public String toString() {
        return "CharMatcher.is('" + this.match + "')";
    }
}

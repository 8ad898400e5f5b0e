/*
 * Tests whether a throwable, together with an accompanying value, satisfies some condition.
 */
package unnamed;

public interface ErrorPredicate {
    boolean matches(Throwable error, Object value);
}

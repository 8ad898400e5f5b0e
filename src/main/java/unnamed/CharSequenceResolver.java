/*
 * Three lookups from a character sequence and a long position to an untyped result; the third also
 * takes an AlignmentKey.
 */
package unnamed;

public interface CharSequenceResolver {
    Object resolve(CharSequence text, long position, ValueHolder4 holder);

    Object resolveAlternate(CharSequence text, long position, ValueHolder4 holder);

    Object resolveWithContext(CharSequence text, long position, AlignmentKey alignment, ValueHolder4 holder);
}

/*
 * Declares operations on untyped values: map and reverse-map conversion, comparing two values
 * given an int, a validity check, wrapping into a MapEntryCodec and unwrapping, combining two
 * values, and normalizing.
 */
package unnamed;

import java.util.Map;

public interface ValueConverter2 {
   Map toMap(Object value);

   Map toReverseMap(Object value);

   int compareWith(int number, Object first, Object second);

   boolean isValid(Object value);

   MapEntryCodec toWrapper(Object value);

   Object unwrap(Object value);

   Object combine(Object first, Object second);

   Object normalize(Object value);
}

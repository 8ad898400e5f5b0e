/*
 * Fold step for CombinedContext2.toString that joins element strings with ", ", starting from an
 * empty string. Folding A, then B gives "A", then "A, B".
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ToStringAccumulator extends Lambda implements Function2 {
    public static final ToStringAccumulator INSTANCE = new ToStringAccumulator();

    public ToStringAccumulator() {
        super(2);
    }

    @Override
    public Object invoke(Object acc, Object element) {
        return appendElement((String) acc, (BuilderBase.Element) element);
    }

    public final String appendElement(String acc, BuilderBase.Element element) {
        if (acc.length() == 0) {
            return element.toString();
        }
        return acc + ", " + element;
    }
}

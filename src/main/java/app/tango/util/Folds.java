package app.tango.util;

import java.util.Iterator;

/**
 * Left fold: starts from initial and combines it with each element in turn.
 */
public final class Folds {

    public static Object fold(Iterator iterator, Object initial, BinaryOperator combine) {
        Object result = initial;
        while (iterator.hasNext()) {
            result = combine.apply(result, iterator.next());
        }
        return result;
    }
}

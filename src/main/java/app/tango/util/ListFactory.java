package app.tango.util;

import java.util.ArrayList;

/**
 * Selector 1 copies the Iterable in args[0] into a new ArrayList, in iteration order.
 */
public final class ListFactory {

    public static Object dispatch(int noise0, int key, Object[] args, int noise1, int check, int noise2, int noise3) {
        ArrayList list = new ArrayList();
        if (key + check == 1) {
            for (Object item : (Iterable) args[0]) {
                list.add(item);
            }
        }
        return list;
    }
}

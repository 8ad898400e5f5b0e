/*
 * Supplies display text through getText and offers EMPTY, a shared Empty singleton, as a constant.
 */
package unnamed;

public interface LabelProvider {

    CharSequence getText();

    final class Empty {

        public static final Empty INSTANCE = new Empty();
    }

    Empty EMPTY = Empty.INSTANCE;
}

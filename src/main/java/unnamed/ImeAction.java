/*
 * Represents an IME action as a plain int code, with named constants from Unspecified (-1) to Done
 * (7). An ImeAction object wraps one code when a boxed value is needed. Static helpers do the real
 * work on raw ints, and the instance methods forward their value to them, so boxed and unboxed
 * codes compare, hash and print the same way.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImeAction {
    public static final Companion Companion = new Companion(null);
    public static final int Default = constructorImpl(1);
    public static final int Done = constructorImpl(7);
    public static final int Go = constructorImpl(2);
    public static final int Next = constructorImpl(6);
    public static final int None = constructorImpl(0);
    public static final int Previous = constructorImpl(5);
    public static final int Search = constructorImpl(3);
    public static final int Send = constructorImpl(4);
    public static final int Unspecified = constructorImpl(-1);
    public final int value;

    public ImeAction(int value) {
        this.value = value;
    }

    public static final ImeAction box(int value) {
        return new ImeAction(value);
    }

    /**
     * Identity on the int. The constants are built through it, so every code stays an unwrapped
     * int.
     */
    public static int constructorImpl(int value) {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    @Override
    public String toString() {
        return toStringImpl(this.value);
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Boxed equality needs another ImeAction with the same int; an Integer holding the same number
     * is not equal.
     */
    public static boolean equalsImpl(int value, Object other) {
        return (other instanceof ImeAction) && value == ((ImeAction) other).getValue();
    }

    public static final boolean valuesEqual(int first, int second) {
        return first == second;
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    /**
     * Maps a code to its constant's name by testing each constant in turn, so 4 gives "Send". Any
     * code outside -1..7, such as 8, gives "Invalid".
     */
    public static String toStringImpl(int value) {
        return valuesEqual(value, Unspecified) ? "Unspecified" : valuesEqual(value, None) ? "None" : valuesEqual(value, Default) ? "Default" : valuesEqual(value, Go) ? "Go" : valuesEqual(value, Search) ? "Search" : valuesEqual(value, Send) ? "Send" : valuesEqual(value, Previous) ? "Previous" : valuesEqual(value, Next) ? "Next" : valuesEqual(value, Done) ? "Done" : "Invalid";
    }

    /**
     * Accessors that return the same int constants as the fields.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getDefault() {
            return ImeAction.Default;
        }

        public final int getDone() {
            return ImeAction.Done;
        }

        public final int getGo() {
            return ImeAction.Go;
        }

        public final int getNext() {
            return ImeAction.Next;
        }

        public final int getNone() {
            return ImeAction.None;
        }

        public final int getPrevious() {
            return ImeAction.Previous;
        }

        public final int getSearch() {
            return ImeAction.Search;
        }

        public final int getSend() {
            return ImeAction.Send;
        }

        public final int getUnspecified() {
            return ImeAction.Unspecified;
        }
    }
}

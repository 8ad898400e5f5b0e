/*
 * Kotlin function reference to String.charAt bound to a receiver string: invoke takes a boxed
 * Number, converts it to int and returns the boxed character, throwing
 * StringIndexOutOfBoundsException for an index outside the string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class CharAtFunction extends FunctionReference implements Function1 {
    public CharAtFunction(java.lang.Object receiver) {
        super(1, receiver, java.lang.String.class, "get", "charAt(I)C", 0);
    }

    public final java.lang.Character invoke(int index) {
        return java.lang.Character.valueOf(((java.lang.String) this.receiver).charAt(index));
    }

    @Override
    public java.lang.Object invoke(java.lang.Object index) {
        return invoke(((java.lang.Number) index).intValue());
    }
}

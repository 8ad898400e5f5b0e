/*
 * Throws an IllegalStateException whose message is the given text followed by both arguments'
 * string forms; null arguments appear as "null".
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ErrorThrower {
    public static void throwIllegalState(@NonNull String message, @Nullable Object arg1, @Nullable Object arg2) {
        throw new IllegalStateException((new StringBuilder(message)).append(arg1).append(arg2).toString());
    }
}

package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function of one argument (callback, predicate, mapper). It is a Kotlin Function1, so it can be
 * handed to Kotlin code and libraries that take one (e.g. invokeOnCancellation).
 */
public interface CalendarData<P1, R> extends Function1<P1, R> {
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * The thread-local elements of a coroutine context (kotlinx's ThreadContextElement): entered on
 * the current thread before a coroutine runs there, and restored afterwards.
 */
public final class ThreadContext {
    /** The state returned when the context holds no thread-local element. */
    public static final Sentinel NO_THREAD_ELEMENTS = new Sentinel("NO_THREAD_ELEMENTS");

    private ThreadContext() {
    }

    /** The number of thread-local elements in context, counted once so later updates can skip the count. */
    public static Object updateThreadContext(CoroutineContext context) {
        return context.fold(0, (count, element) -> element instanceof ThreadContextElement ? count + 1 : count);
    }

    /**
     * Enters every thread-local element of context on the current thread; returns the previous
     * states, for restoreThreadContext.
     */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        Object count = countOrElement != null ? countOrElement : updateThreadContext(context);
        if (Integer.valueOf(0).equals(count)) {
            return NO_THREAD_ELEMENTS;
        }
        List<Object[]> states = new ArrayList<>();
        context.fold(states, (list, element) -> {
            if (element instanceof ThreadContextElement) {
                ThreadContextElement threadElement = (ThreadContextElement) element;
                list.add(new Object[]{threadElement, threadElement.updateThreadContext(context)});
            }
            return list;
        });
        return states;
    }

    /** Puts back the states updateThreadContext returned, the last entered first. */
    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState == NO_THREAD_ELEMENTS) {
            return;
        }
        List<Object[]> states = (List<Object[]>) oldState;
        for (int i = states.size() - 1; i >= 0; i--) {
            ((ThreadContextElement) states.get(i)[0]).restoreThreadContext(context, states.get(i)[1]);
        }
    }
}

/*
 * Declares the operations a composer-like object offers: checks on counts, scales and times,
 * adding, replacing and removing items by index or value, registering callbacks, pausing and
 * resuming updates, several lifecycle steps, and accessors for Compose runtime objects such as
 * RecomposeScope, ControlledComposition and a CoroutineContext. Nothing here fixes an order of
 * calls or any behaviour, so implementations decide both. The nested holder supplies one shared
 * sentinel object, which is also reachable through EMPTY_HOLDER.
 */
package unnamed;

import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.RecomposeScope;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface Composer {

    public final class ConversationStateHolder {
        public static final ConversationStateHolder INSTANCE = new ConversationStateHolder();
        /**
         * Plain Object sentinel that is compared by identity, since the anonymous class does not
         * override equals. Overriding toString only makes it print as "Empty" in logs and
         * debuggers.
         */
        public static final Object EMPTY_MARKER = new Object() {
            @Override
            public String toString() {
                return "Empty";
            }
        };

        public final Object getEmptyValue() {
            return EMPTY_MARKER;
        }
    }

    boolean acceptsCount(int count);

    boolean acceptsScale(float scale);

    boolean acceptsTime(long time);

    void addCallback(Action listener);

    void addItem(KeyedElement element);

    void addItems(KeyedElement[] elements);

    void begin();

    boolean applyFlag(boolean expected, int update);

    void cancelAll();

    boolean isEmpty();

    void clear();

    void clearPending();

    ContextHolder getContext();

    boolean containsPayload(Object payload);

    ControlledComposition getRecord();

    ValueResolver getDispatcher();

    ScopeUpdate getOptions();

    RecomposeScope getSession();

    Object getValue();

    void insertAt(int index, Object instance);

    boolean isActive();

    boolean isReady();

    Object resolve(ContextKey key);

    void markReady();

    void setListener(RecomposeScope listener);

    void pauseUpdates();

    boolean remove(Object element);

    void removeAt(int index);

    void removeCallback(Action listener);

    void replaceAll(List items);

    void finish();

    void complete();

    void release();

    void reset();

    void resetState();

    void setPayload(Object payload);

    void resumeUpdates();

    void setAt(int index, Object instance);

    void setEnabled(boolean enabled);

    void setIndex(int key);

    void applyChange(Object value, Function2 block);

    long getVersion();

    /**
     * As an interface field it is implicitly public static final, and it is the same instance as
     * ConversationStateHolder.INSTANCE.
     */
    ConversationStateHolder EMPTY_HOLDER = ConversationStateHolder.INSTANCE;

    RecomposeScope getStore();

    Composer withLimit(int numberOfRecords);

    void flushQueue();

    boolean commitFlag(boolean expected);

    void recycle();

    CoroutineContext getSnapshot();
}

package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The Composer that composables receive. It is the runtime's Composer, seen under the names the
 * compiled composables call; each of those names runs the Composer operation it stands for.
 */
public interface ConversationState extends Composer {

    /**
     * Holds the shared marker for an empty slot.
     */
    public final class EmptyHolder {
        public static final EmptyHolder INSTANCE = new EmptyHolder();
        /**
         * The runtime's own marker for an empty slot, compared by identity, so no real value can
         * equal it; toString prints "Empty" in logs.
         */
        public static final Object EMPTY_MARKER = Composer.Companion.getEmpty();

        public final Object getEmpty() {
            return EMPTY_MARKER;
        }
    }

    /**
     * The ConversationState for a composer the runtime hands over: the same object when it is one
     * already, otherwise one that runs on it.
     */
    static ConversationState of(Object composer) {
        if (composer instanceof ConversationState) {
            return (ConversationState) composer;
        }
        return new RuntimeComposer((Composer) composer);
    }

    @Override
    ConversationState startRestartGroup(int key);

    default boolean acceptsCount(int count) {
        return changed(count);
    }

    default boolean acceptsScale(float scale) {
        return changed(scale);
    }

    default boolean acceptsTime(long time) {
        return changed(time);
    }

    default void addCallback(Function0 listener) {
        recordSideEffect((Function0) listener);
    }

    default void addItem(ProvidedValue<?> element) {
        startProvider(element);
    }

    default void addItems(ProvidedValue<?>[] elements) {
        startProviders(elements);
    }

    /** Ends the node started by recycle or startNode. */
    default void begin() {
        endNode();
    }

    default void end() {
        endNode();
    }

    default boolean applyFlag(boolean expected, int update) {
        return shouldExecute(expected, update);
    }

    default void cancelAll() {
        endMovableGroup();
    }

    /** True while the composer inserts new groups (the first composition of this part). */
    default boolean isEmpty() {
        return getInserting();
    }

    default boolean isInserting() {
        return getInserting();
    }

    default void clear() {
        endProviders();
    }

    default void clearPending() {
        skipToGroupEnd();
    }

    default Applier<?> getContext() {
        return getApplier();
    }

    default boolean containsPayload(Object payload) {
        return changed(payload);
    }

    default ControlledComposition getRecord() {
        return getComposition();
    }

    default ValueResolver getDispatcher() {
        return ValueResolver.of(getCurrentCompositionLocalMap());
    }

    /** Ends the restart group; null when nothing in it can be recomposed. */
    default ScopeUpdate getOptions() {
        ScopeUpdateScope scope = endRestartGroup();
        return scope == null ? null : ScopeUpdate.of(scope);
    }

    default RecomposeScope getSession() {
        return getRecomposeScope();
    }

    default Object getValue() {
        return rememberedValue();
    }

    default void insertAt(int index, Object instance) {
        startReusableGroup(index, instance);
    }

    default boolean isActive() {
        return getSkipping();
    }

    default boolean isReady() {
        return getDefaultsInvalid();
    }

    default Object resolve(ContextKey key) {
        EffectHandle local = (EffectHandle) key;
        return local.read(consume(local.getLocal()));
    }

    default void markReady() {
        useNode();
    }

    default void setListener(RecomposeScope listener) {
        recordUsed(listener);
    }

    default void pauseUpdates() {
        disableReusing();
    }

    default boolean remove(Object element) {
        return changedInstance(element);
    }

    default void removeAt(int index) {
        endToMarker(index);
    }

    /** Creates the node through the factory (while inserting). */
    default void removeCallback(Function0<?> listener) {
        createNode(listener);
    }

    default void replaceAll(List items) {
        insertMovableContentReferences(items);
    }

    default void finish() {
        endProvider();
    }

    default void complete() {
        endReplaceableGroup();
    }

    default void release() {
        endReusableGroup();
    }

    default void reset() {
        startDefaults();
    }

    default void resetState() {
        skipCurrentGroup();
    }

    default void setPayload(Object payload) {
        updateRememberedValue(payload);
    }

    default void resumeUpdates() {
        enableReusing();
    }

    default void setAt(int index, Object instance) {
        startMovableGroup(index, instance);
    }

    default void setEnabled(boolean enabled) {
        deactivateToEndGroup(enabled);
    }

    default void setIndex(int key) {
        startReplaceGroup(key);
    }

    default void applyChange(Object value, Function2 block) {
        apply(value, block);
    }

    default long getVersion() {
        return getCompoundKeyHash();
    }

    /**
     * Exposes the singleton holder so callers reach getEmptyValue through the interface.
     */
    EmptyHolder EMPTY_HOLDER = EmptyHolder.INSTANCE;

    default Object getStore() {
        return getRecomposeScopeIdentity();
    }

    default ConversationState withLimit(int numberOfRecords) {
        return startRestartGroup(numberOfRecords);
    }

    default void flushQueue() {
        endReplaceGroup();
    }

    default boolean commitFlag(boolean expected) {
        return changed(expected);
    }

    default void recycle() {
        startReusableNode();
    }

    default kotlin.coroutines.CoroutineContext getSnapshot() {
        return getApplyCoroutineContext();
    }
}

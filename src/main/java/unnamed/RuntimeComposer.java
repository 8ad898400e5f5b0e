/*
 * Adapts one Compose runtime Composer to the ConversationState interface, so code written against
 * that interface drives the real composer. Every method except startRestartGroup forwards its
 * arguments and returns its result unchanged. Group nesting, remembered slots and node creation
 * therefore follow exactly the order of calls the caller makes, and the adapter adds no state or
 * checks of its own. startRestartGroup is the one place where a different composer can come back,
 * and there the adapter wraps that composer instead.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;
import java.util.List;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A ConversationState that runs every operation on the runtime's composer it was made for.
 */
public final class RuntimeComposer implements ConversationState {
    /**
     * The only state, fixed at construction; all calls reach this one composer.
     */
    public final Composer composer;

    public RuntimeComposer(Composer composer) {
        this.composer = composer;
    }

    /**
     * The composer may return itself or another Composer. Only when it returns a different one is
     * that composer passed to ConversationState.of, so the caller keeps talking to whichever
     * composer the call produced. The matching endRestartGroup should then go through the returned
     * state.
     */
    @Override
    public ConversationState startRestartGroup(int key) {
        Composer started = composer.startRestartGroup(key);
        return started == composer ? this : ConversationState.of(started);
    }

    @Override
    public <T> T consume(CompositionLocal<T> local) {
        return composer.consume(local);
    }

    /**
     * Node creation goes straight to the composer; the factory is handed over as given, without
     * being called here.
     */
    @Override
    public <T> void createNode(Function0<? extends T> factory) {
        composer.createNode(factory);
    }

    /**
     * Passes the value and block to the composer, which applies them to the current node; nothing
     * is run here.
     */
    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, kotlin.Unit> block) {
        composer.apply(value, block);
    }

    @Override
    public Applier<?> getApplier() {
        return composer.getApplier();
    }

    @Override
    public CompositionContext buildContext() {
        return composer.buildContext();
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return composer.getCurrentCompositionLocalMap();
    }

    @Override
    public ControlledComposition getComposition() {
        return composer.getComposition();
    }

    @Override
    public RecomposeScope getRecomposeScope() {
        return composer.getRecomposeScope();
    }

    @Override
    public ScopeUpdateScope endRestartGroup() {
        return composer.endRestartGroup();
    }

    @Override
    public CompositionData getCompositionData() {
        return composer.getCompositionData();
    }

    /**
     * Each overload forwards to the composer's overload for the same primitive type, so no boxing
     * is added. The composer compares the value with the one it stored at this point of the
     * previous composition.
     */
    @Override
    public boolean changed(Object value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(boolean value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(char value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(byte value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(short value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(int value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(float value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(long value) {
        return composer.changed(value);
    }

    @Override
    public boolean changed(double value) {
        return composer.changed(value);
    }

    /**
     * Unlike changed(Object), this compares by instance identity rather than by equals.
     */
    @Override
    public boolean changedInstance(Object value) {
        return composer.changedInstance(value);
    }

    @Override
    public boolean getDefaultsInvalid() {
        return composer.getDefaultsInvalid();
    }

    @Override
    public boolean getInserting() {
        return composer.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return composer.getSkipping();
    }

    /**
     * Forwards the composer's decision on whether the current composable body should run, given
     * whether its parameters changed.
     */
    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return composer.shouldExecute(parametersChanged, flags);
    }

    @Override
    public int getCompoundKeyHash() {
        return composer.getCompoundKeyHash();
    }

    @Override
    public int getCurrentMarker() {
        return composer.getCurrentMarker();
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return composer.getRecomposeScopeIdentity();
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return composer.joinKey(left, right);
    }

    /**
     * Reads the slot at the composer's current position, so the result depends on which groups
     * have been started before this call. updateRememberedValue writes the same slot.
     */
    @Override
    public Object rememberedValue() {
        return composer.rememberedValue();
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return composer.getApplyCoroutineContext();
    }

    @Override
    public void collectParameterInformation() {
        composer.collectParameterInformation();
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
        composer.deactivateToEndGroup(changed);
    }

    @Override
    public void disableReusing() {
        composer.disableReusing();
    }

    @Override
    public void disableSourceInformation() {
        composer.disableSourceInformation();
    }

    @Override
    public void enableReusing() {
        composer.enableReusing();
    }

    @Override
    public void endDefaults() {
        composer.endDefaults();
    }

    @Override
    public void endMovableGroup() {
        composer.endMovableGroup();
    }

    @Override
    public void endNode() {
        composer.endNode();
    }

    @Override
    public void endProvider() {
        composer.endProvider();
    }

    @Override
    public void endProviders() {
        composer.endProviders();
    }

    @Override
    public void endReplaceGroup() {
        composer.endReplaceGroup();
    }

    @Override
    public void endReplaceableGroup() {
        composer.endReplaceableGroup();
    }

    @Override
    public void endReusableGroup() {
        composer.endReusableGroup();
    }

    /**
     * The marker is expected to come from getCurrentMarker on the same composer; groups opened
     * after it are closed.
     */
    @Override
    public void endToMarker(int marker) {
        composer.endToMarker(marker);
    }

    @Override
    public void insertMovableContent(MovableContent<?> value, Object parameter) {
        composer.insertMovableContent(value, parameter);
    }

    @Override
    public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
        composer.insertMovableContentReferences(references);
    }

    /**
     * The effect is only recorded here and handed to the composer, which decides when it runs.
     */
    @Override
    public void recordSideEffect(Function0<kotlin.Unit> effect) {
        composer.recordSideEffect(effect);
    }

    @Override
    public void recordUsed(RecomposeScope scope) {
        composer.recordUsed(scope);
    }

    @Override
    public void skipCurrentGroup() {
        composer.skipCurrentGroup();
    }

    @Override
    public void skipToGroupEnd() {
        composer.skipToGroupEnd();
    }

    @Override
    public void sourceInformation(String sourceInformation) {
        composer.sourceInformation(sourceInformation);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        composer.sourceInformationMarkerEnd();
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
        composer.sourceInformationMarkerStart(key, sourceInformation);
    }

    @Override
    public void startDefaults() {
        composer.startDefaults();
    }

    /**
     * Every start call here has a matching end call that also passes through this adapter. Nothing
     * is tracked locally, so any imbalance reaches the composer unchanged.
     */
    @Override
    public void startMovableGroup(int key, Object dataKey) {
        composer.startMovableGroup(key, dataKey);
    }

    @Override
    public void startNode() {
        composer.startNode();
    }

    @Override
    public void startProvider(ProvidedValue<?> value) {
        composer.startProvider(value);
    }

    @Override
    public void startProviders(ProvidedValue<?>[] values) {
        composer.startProviders(values);
    }

    /**
     * The replace and replaceable variants are forwarded separately and must each be closed by
     * their own matching end call.
     */
    @Override
    public void startReplaceGroup(int key) {
        composer.startReplaceGroup(key);
    }

    @Override
    public void startReplaceableGroup(int key) {
        composer.startReplaceableGroup(key);
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        composer.startReusableGroup(key, dataKey);
    }

    @Override
    public void startReusableNode() {
        composer.startReusableNode();
    }

    /**
     * Stores into the slot that rememberedValue just read, so the two calls are meant to run back
     * to back at the same position.
     */
    @Override
    public void updateRememberedValue(Object value) {
        composer.updateRememberedValue(value);
    }

    /**
     * Reuses the existing node during recomposition, where createNode would make a new one;
     * startNode comes before either call.
     */
    @Override
    public void useNode() {
        composer.useNode();
    }
}

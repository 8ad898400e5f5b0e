/*
 * Creates and remembers a ScrollingState in Compose. createScrollableStateImpl wraps a delta
 * callback in a DragState. rememberScrollableState keeps the latest callback in a state holder and
 * stores one ScrollingState in the composer slot; that state's callback reads the holder on each
 * delta.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ScrollableStateKt {
   public static final ScrollingState createScrollableStateImpl(Function1 onDelta) {
      return new DragState(onDelta);
   }

   public static final ScrollingState rememberScrollableState(Function1 consumeScrollDelta, ConversationState composer, int changed) {
      if (ComposerTraceKt.isTraceInProgress()) {
         ComposerTraceKt.traceEventStart(-180460798, changed, -1, "androidx.compose.foundation.gestures.rememberScrollableState (ScrollableState.kt:169)");
      }

      // rememberUpdatedState always holds the newest consumeScrollDelta, so recompositions can
      // change the behaviour without creating a new ScrollingState.
      ValueHolder5 state = SnapshotStateUtils.rememberUpdatedState(consumeScrollDelta, composer, changed & 14);
      Object remembered = composer.getValue();
      // An empty slot means this is the first composition: the state is created once and stored
      // with setPayload, and later calls reuse it.
      if(remembered == ConversationState.EMPTY_HOLDER.getEmpty()) {
         remembered = createScrollableStateImpl(delta -> rememberScrollableState$invokeDelta(state, (Float) delta));
         composer.setPayload(remembered);
      }

      ScrollingState scrollableState = (ScrollingState)remembered;
      if(ComposerTraceKt.isTraceInProgress()) {
         ComposerTraceKt.traceEventEnd();
      }

      return scrollableState;
   }

   public static final float rememberScrollableState$invokeDelta(ValueHolder5 state, float delta) {
      // The function is read from the holder when a delta arrives, not when the lambda was
      // created.
      return ((Number)((Function1)state.getValue()).invoke(delta)).floatValue();
   }
}

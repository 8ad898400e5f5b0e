/*
 * Holds a replaceable renderer function. Each handled event runs the renderer with the callback,
 * then calls onFinished on that callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RendererHolder extends BuilderBase.Applier implements ScreenEventListener {
  public Function1 renderer;

  public final void setRenderer(Function1 drawingFunction) {
    this.renderer = drawingFunction;
  }

  @Override
  public void handleEvent(ActivityCallback activityCallback) {
    this.renderer.invoke(activityCallback);
    activityCallback.onFinished();
  }

  public RendererHolder(Function1 calendarData) {
    this.renderer = calendarData;
  }
}

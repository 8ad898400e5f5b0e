package unnamed;

public final class RendererHolder extends BuilderBase.Applier implements ScreenEventListener {
  public CalendarData renderer;

  public final void setRenderer(CalendarData drawingFunction) {
    this.renderer = drawingFunction;
  }

  /**
   * onFinished runs only after render returns normally; a null renderer throws before it.
   */
  @Override
  public void handleEvent(ActivityCallback activityCallback) {
    this.renderer.invoke(activityCallback);
    activityCallback.onFinished();
  }

  public RendererHolder(CalendarData calendarData) {
    this.renderer = calendarData;
  }
}

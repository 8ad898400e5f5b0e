package unnamed;

import kotlin.Unit;

public final class NodeInitializer extends LambdaBase implements CalendarData {
    public final CalendarData onDraw;

    public NodeInitializer(CalendarData calendarData) {
        super(1);
        this.onDraw = calendarData;
    }

    @Override
    public Object invoke(Object scope) {
        invoke((ActivityCallback) scope);
        return Unit.INSTANCE;
    }

    /**
     * The content is drawn only after onDraw returns; if onDraw throws, it is skipped.
     */
    public final void invoke(ActivityCallback activityCallback) {
        this.onDraw.invoke(activityCallback);
        activityCallback.onFinished();
    }
}

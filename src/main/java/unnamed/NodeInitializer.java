package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NodeInitializer extends Lambda implements Function1 {
    public final Function1 onDraw;

    public NodeInitializer(Function1 calendarData) {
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

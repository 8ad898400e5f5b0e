package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Run after the session's user changed: checks this app's version with the server. The answer
 * goes to the activity's client version listener, which offers an update or asks for one.
 */
public class SessionRefreshTask implements Callable<Void> {

    private final WeakReference<BaseXwActivity> activityRef;

    public SessionRefreshTask(BaseXwActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Void call() {
        BaseXwActivity activity = activityRef.get();
        if (activity != null) {
            new ClientInfoFetcher(activity.getPresenter()).call();
        }
        return null;
    }
}

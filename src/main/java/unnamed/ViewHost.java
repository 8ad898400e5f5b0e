package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestApi;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The cloud API: cloud tasks run through its executor (scheduleRequest) and report on its UI handler
 * to the registered CloudEventListeners. Every listener getter returns the same dispatcher, which
 * hands each event to all registered listeners.
 */
public class ViewHost extends XwRestApi {
    private final Set<CloudEventListener> listeners = new CopyOnWriteArraySet<>();
    private final CloudEventListener dispatcher = (CloudEventListener) Proxy.newProxyInstance(
            CloudEventListener.class.getClassLoader(), new Class<?>[]{CloudEventListener.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                for (CloudEventListener listener : listeners) {
                    method.invoke(listener, args);
                }
                return null;
            });

    public ViewHost(Context context) {
        super(context);
    }

    /** Replaces all registered listeners with this one (none for null). */
    public void setListener(CloudEventListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public void addListener(CloudEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CloudEventListener listener) {
        listeners.remove(listener);
    }

    public void register(CloudEventListener listener) {
        addListener(listener);
    }

    public void setCloudListener(CloudEventListener listener) {
        setListener(listener);
    }

    public CloudEventListener getCloudEventListener() {
        return dispatcher;
    }

    public CloudEventListener getCloudListener() {
        return dispatcher;
    }

    public CloudEventListener getCallbacks() {
        return dispatcher;
    }

    public CloudEventListener getCallback() {
        return dispatcher;
    }

    public CloudEventListener getEventListener() {
        return dispatcher;
    }

    public CloudEventListener getDispatcher() {
        return dispatcher;
    }

    public CloudEventListener getShareListener() {
        return dispatcher;
    }

    public CloudEventListener getFileCallback() {
        return dispatcher;
    }

    public CloudEventListener getPresenter() {
        return dispatcher;
    }

    public CloudEventListener getListPresenter() {
        return dispatcher;
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A receiver for the app's own broadcasts that hands what it receives to the listeners registered
 * with it, one per tag (a later listener under the same tag replaces the earlier one).
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    private final Map<String, Object> listeners = new LinkedHashMap<>();

    public abstract IntentFilter getIntentFilter();

    public Map<String, Object> getListeners() {
        return listeners;
    }

    public void setCallback(Object listener, String tag) {
        listeners.put(tag, listener);
    }

    public void register(Object listener, String tag) {
        setCallback(listener, tag);
    }

    public Object find(String tag) {
        return listeners.get(tag);
    }

    public void remove(String tag) {
        listeners.remove(tag);
    }

    /** Starts receiving through the context; only broadcasts from inside the app arrive. */
    public void register(Context context) {
        ContextCompat.registerReceiver(context, this, getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Stops receiving; a receiver that was not registered is ignored. */
    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps the current Context and notifies registered OnContextAvailableListener instances.
 * setContext stores the context and then calls every listener, while addListener calls a new
 * listener at once if a context is already set before keeping it for later calls.
 */
package unnamed;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextAwareHolder {
	/**
	 * The copy-on-write set lets setContext iterate while listeners are added from another thread;
	 * adding one listener twice keeps a single entry.
	 */
	public final Set listeners = new CopyOnWriteArraySet();
	public volatile Context context;

	public final void addListener(OnContextAvailableListener listener) {
		Context current = this.context;
		if (current != null) {
			listener.onContextAvailable(current);
		}

		this.listeners.add(listener);
	}

	public final void clearContext() {
		// Listeners stay registered and are called again on the next setContext.
		this.context = null;
	}

	public final void setContext(Context context) {
		this.context = context;
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext()) {
			((OnContextAvailableListener) iterator.next()).onContextAvailable(context);
		}

	}
}

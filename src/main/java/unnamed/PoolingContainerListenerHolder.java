package unnamed;

import androidx.customview.poolingcontainer.PoolingContainerListener;

import java.util.ArrayList;

/** The pooling-container listeners registered on one view, told in turn when the view is released. */
public final class PoolingContainerListenerHolder {
    public final ArrayList<PoolingContainerListener> listeners = new ArrayList<>();

    public void addListener(PoolingContainerListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(PoolingContainerListener listener) {
        this.listeners.remove(listener);
    }

    /** Tells the listeners, the last added first. */
    public void onRelease() {
        for (int i = this.listeners.size() - 1; i >= 0; i--) {
            this.listeners.get(i).onRelease();
        }
    }
}

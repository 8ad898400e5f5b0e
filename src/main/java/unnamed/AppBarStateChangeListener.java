/*
 * Turns the app bar's offset callbacks into three states and calls onStateChanged only when the
 * state differs from the last one reported. Tracking starts at IDLE, so a first callback that
 * falls in between reports nothing.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports when an app bar becomes fully expanded, fully collapsed or is in between, once per change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

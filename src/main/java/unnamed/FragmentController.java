/*
 * Wraps the fragment library's controller so a host can drive fragment lifecycle, context-menu,
 * pending-transaction and view-inflation events through one object built over a
 * FragmentHostCallback. Build it with createController, which passes callbacks through
 * Checks.requireNonNull with the message "callbacks == null" before the library controller is
 * created. The public constructor does no such check.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

/**
 * Each method forwards to the fragment manager held by callbacks (through the fragment library's
 * own controller over the same callbacks).
 */
public class FragmentController {
    /**
     * The host callbacks, kept so getSupportFragmentManager can read the fragment manager from
     * them directly.
     */
    public final FragmentHostCallback callbacks;
    /**
     * Library controller created over the same callbacks in the constructor; every dispatch and
     * the view-inflation method delegate to it.
     */
    public final androidx.fragment.app.FragmentController controller;

    public FragmentController(FragmentHostCallback callbacks) { this.callbacks = callbacks; this.controller = androidx.fragment.app.FragmentController.createController(callbacks); }

    public static FragmentController createController(FragmentHostCallback callbacks) { return new FragmentController(Checks.requireNonNull(callbacks, "callbacks == null")); }

    public void attachHost(Fragment fragment) {
        this.controller.attachHost(fragment);
    }

    public void dispatchActivityCreated() {
        this.controller.dispatchActivityCreated();
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return this.controller.dispatchContextItemSelected(item);
    }

    public void dispatchCreate() {
        this.controller.dispatchCreate();
    }

    public void dispatchDestroy() {
        this.controller.dispatchDestroy();
    }

    public void dispatchPause() {
        this.controller.dispatchPause();
    }

    public void dispatchResume() {
        this.controller.dispatchResume();
    }

    public void dispatchStart() {
        this.controller.dispatchStart();
    }

    public void dispatchStop() {
        this.controller.dispatchStop();
    }

    public boolean execPendingActions() {
        return this.controller.execPendingActions();
    }

    /**
     * Reads the manager from callbacks rather than going through controller, so it is the same
     * manager the controller drives.
     */
    public FragmentManager getSupportFragmentManager() {
        return this.callbacks.getFragmentManager();
    }

    public void noteStateNotSaved() {
        this.controller.noteStateNotSaved();
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return this.controller.onCreateView(parent, name, context, attrs);
    }
}

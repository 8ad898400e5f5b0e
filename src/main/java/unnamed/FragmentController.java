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
    public final FragmentHostCallback callbacks;
    public final androidx.fragment.app.FragmentController controller;

    public FragmentController(FragmentHostCallback callbacks) { this.callbacks = callbacks; this.controller = androidx.fragment.app.FragmentController.createController(callbacks); }

    /**
     * A null argument fails here, with the message "callbacks == null", instead of at the first
     * forwarded call.
     */
    public static FragmentController b(FragmentHostCallback callbacks) { return new FragmentController((FragmentHostCallback) Checks.requireNonNull(callbacks, "callbacks == null")); }

    public void a(Fragment fragment) {
        this.controller.attachHost(fragment);
    }

    public void c() {
        this.controller.dispatchActivityCreated();
    }

    public boolean d(MenuItem item) {
        return this.controller.dispatchContextItemSelected(item);
    }

    public void e() {
        this.controller.dispatchCreate();
    }

    public void f() {
        this.controller.dispatchDestroy();
    }

    public void g() {
        this.controller.dispatchPause();
    }

    public void h() {
        this.controller.dispatchResume();
    }

    public void i() {
        this.controller.dispatchStart();
    }

    public void j() {
        this.controller.dispatchStop();
    }

    public boolean k() {
        return this.controller.execPendingActions();
    }

    public FragmentManager l() {
        return this.callbacks.getFragmentManager();
    }

    public void m() {
        this.controller.noteStateNotSaved();
    }

    public View n(View parent, String name, Context context, AttributeSet attrs) {
        return this.controller.onCreateView(parent, name, context, attrs);
    }
}

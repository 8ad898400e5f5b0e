package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Each method forwards to the fragment manager held by callbacks, so callbacks must already carry
 * one before any call.
 */
public class FragmentController {
    public final HostCallbacks callbacks;

    public FragmentController(HostCallbacks callbacks) { this.callbacks = callbacks; }

    /**
     * A null argument fails here, with the message "callbacks == null", instead of at the first
     * forwarded call.
     */
    public static FragmentController b(HostCallbacks callbacks) { return new FragmentController((HostCallbacks) Checks.requireNonNull(callbacks, "callbacks == null")); }

    public void a(Fragment fragment) {
        this.callbacks.fragmentManager.l(this.callbacks, this.callbacks, fragment);
    }

    public void c() {
        this.callbacks.fragmentManager.w();
    }

    public boolean d(MenuItem item) {
        return this.callbacks.fragmentManager.z(item);
    }

    public void e() {
        this.callbacks.fragmentManager.A();
    }

    public void f() {
        this.callbacks.fragmentManager.C();
    }

    public void g() {
        this.callbacks.fragmentManager.L();
    }

    public void h() {
        this.callbacks.fragmentManager.P();
    }

    public void i() {
        this.callbacks.fragmentManager.Q();
    }

    public void j() {
        this.callbacks.fragmentManager.S();
    }

    public boolean k() {
        return this.callbacks.fragmentManager.Z(true);
    }

    public FragmentManager l() {
        return this.callbacks.fragmentManager;
    }

    public void m() {
        this.callbacks.fragmentManager.S0();
    }

    public View n(View parent, String name, Context context, AttributeSet attrs) {
        return this.callbacks.fragmentManager.w0().onCreateView(parent, name, context, attrs);
    }
}

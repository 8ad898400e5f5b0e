package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.j;

/**
 * Dialog that keeps its own lifecycle registry and state store, and sends back presses through
 * n().
 */
public class oe0 extends Dialog implements i03, sw3, lq3, uz4 {
   public j n;
   public final rz4 o = rz4.c.b(this);
   public final ut2 p = du2.a(() -> a(this));
   public final ut2 q = du2.a(() -> d(this));

   public oe0(Context context, int themeResId) {
      super(context, themeResId);
   }

   /**
    * Builds the h91 and registers it with h() before returning it.
    */
   public static h91 a(oe0 dialog) {
      h91 input = new h91();
      dialog.h().c(input);
      return input;
   }

   /**
    * The lambda given to qw3 runs the plain Dialog back behaviour.
    */
   public static qw3 d(oe0 dialog) {
      return new qw3(() -> k(dialog));
   }

   private final h91 i() {
      return (h91) p.getValue();
   }

   /**
    * Goes through a private helper because a lambda cannot call super directly.
    */
   public static final void k(oe0 dialog) {
      dialog.superOnBackPressed();
   }

   @Override
   public pz4 K0() {
      return o.b();
   }

   @Override
   public androidx.lifecycle.g K1() {
      return f();
   }

   @Override
   public void addContentView(View view, ViewGroup.LayoutParams params) {
      j();
      super.addContentView(view, params);
   }

   /**
    * Created on demand. onStop clears it, so a dialog shown again starts with a new registry.
    */
   public final j f() {
      j registry = this.n;
      if (registry == null) {
         registry = new j(this);
         this.n = registry;
      }
      return registry;
   }

   public kq3 h() {
      return n().h();
   }

   // Registers this dialog as owner on the window's decor view
   public void j() {
      Window window = getWindow();
      View decorView = window.getDecorView();
      ao6.b(decorView, this);
      Window window1 = getWindow();
      View decorView1 = window1.getDecorView();
      co6.a(decorView1, this);
      Window window2 = getWindow();
      View decorView2 = window2.getDecorView();
      do6.b(decorView2, this);
      Window window3 = getWindow();
      View decorView3 = window3.getDecorView();
      bo6.a(decorView3, this);
   }

   @Override
   public final qw3 n() {
      return (qw3) q.getValue();
   }

   @Override
   public void onBackPressed() {
      i().m();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only API 33 and above have OnBackInvokedDispatcher, so older versions skip the hookup.
      if (Build.VERSION.SDK_INT >= 33) {
         qw3 dispatcher = n();
         OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
         dispatcher.k(onBackInvokedDispatcher);
      }
      // State is restored before ON_CREATE is sent.
      o.d(savedInstanceState);
      f().h(androidx.lifecycle.g.a.ON_CREATE);
   }

   @Override
   public Bundle onSaveInstanceState() {
      Bundle bundle = super.onSaveInstanceState();
      o.e(bundle);
      return bundle;
   }

   @Override
   public void onStart() {
      super.onStart();
      f().h(androidx.lifecycle.g.a.ON_RESUME);
   }

   @Override
   public void onStop() {
      // ON_DESTROY is sent before the registry is dropped, so observers of the old registry are
      // notified.
      f().h(androidx.lifecycle.g.a.ON_DESTROY);
      n = null;
      super.onStop();
   }

   @Override
   public void setContentView(View view) {
      j();
      super.setContentView(view);
   }

   @Override
   public void setContentView(int layoutResID) {
      j();
      super.setContentView(layoutResID);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      j();
      super.setContentView(view, params);
   }

   public oe0(Context context, int themeResId, int defaultsMask, s31 marker) {
      // When bit 2 of defaultsMask is set, theme id 0 is used instead of themeResId.
      this(context, (defaultsMask & 2) != 0 ? 0 : themeResId);
   }

   private void superOnBackPressed() {
      super.onBackPressed();
   }
}

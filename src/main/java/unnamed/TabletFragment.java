/*
 * Base fragment that requires its host to be a BaseXwActivity and keeps that host as
 * activityContext once attached. onCreate reads a tablet flag from the arguments under TAG +
 * ".is_tablet". The ConnectivityChecker2 view model is built from activityContext on the first
 * getViewModel call, so it must not be read before attach.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public abstract class TabletFragment extends Fragment {
   public static final String TAG;
   public static final String IS_TABLET_KEY;
   public static final TabletFragment.Companion Companion;
   public static final int LIMIT;
   public boolean isTablet;
   public Context activityContext;
   /**
    * The factory runs once, on the first getValue, and calls requireActivityContext at that
    * moment.
    */
   public final ValueHolder6 lazyViewModel$delegate = LazyFactory.create(() -> createViewModel(this));

   public static ConnectivityChecker2 createViewModel(TabletFragment fragment) {
      return new ConnectivityChecker2(fragment.requireActivityContext());
   }

   /**
    * Before onAttach has run, the field is null and Objects2.throwUninitializedProperty is called.
    * null is returned only if that call returns.
    */
   public final Context requireActivityContext() {
      Context context = this.activityContext;
      if (context != null) {
         return context;
      } else {
         Objects2.throwUninitializedProperty("activityContext");
         return null;
      }
   }

   public final ConnectivityChecker2 getViewModel() {
      return (ConnectivityChecker2)this.lazyViewModel$delegate.getValue();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // With androidx, super.onAttach(Context) calls this deprecated overload when the host has an
      // activity. The check and the assignment can therefore run twice with the same host.
      if (!(activity instanceof BaseXwActivity)) {
         StringCompanionObject format = StringCompanionObject.INSTANCE;
         // The message names the class the host must extend.
         String message = String.format("Fragment needs to be attached to an activity implementing %s", Arrays.copyOf(new Object[]{BaseXwActivity.class.getName()}, 1));
         throw new IllegalStateException(message.toString());
      } else {
         this.setActivityContext(activity);
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Any host that is not a BaseXwActivity fails here, before activityContext is set.
      if (!(context instanceof BaseXwActivity)) {
         StringCompanionObject format = StringCompanionObject.INSTANCE;
         String message = String.format("Fragment needs to be attached to an activity implementing %s", Arrays.copyOf(new Object[]{BaseXwActivity.class.getName()}, 1));
         throw new IllegalStateException(message.toString());
      } else {
         this.setActivityContext(context);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // With no arguments, or without the key, isTablet stays false.
      if (arguments != null) {
         this.isTablet = arguments.getBoolean(IS_TABLET_KEY, false);
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      // Clearing after super removes every item added so far. Subclasses that add items must do so
      // after calling super.
      menu.clear();
   }

   public final void setActivityContext(Context context) {
      this.activityContext = context;
   }

   static {
      Companion = new TabletFragment.Companion((DefaultConstructorMarker)null);
      LIMIT = 8;
      TAG = TabletFragment.class.getSimpleName();
      // TAG is assigned first because the key is built from it, giving "TabletFragment.is_tablet".
      IS_TABLET_KEY = TAG + ".is_tablet";
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

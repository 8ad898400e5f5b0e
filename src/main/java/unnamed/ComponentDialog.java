/*
 * Turns a plain Android dialog into a lifecycle, saved-state, back-press and navigation-event
 * owner. Its lifecycle registry is created on demand and driven from onCreate, onStart and onStop.
 * The saved-state controller is restored in onCreate and written in onSaveInstanceState. Back
 * presses enter a navigation event input and travel through a NavigationEventDispatcher built over
 * the OnBackPressedDispatcher. They reach Dialog's own back handling through that dispatcher's
 * fallback. Every content-setting override first publishes the dialog as owner on the window's
 * decor view, so child views can find these owners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.activity.ViewTreeOnBackPressedDispatcherOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dialog that keeps its own lifecycle registry and state store, and sends back presses through
 * its OnBackPressedDispatcher.
 */
public class ComponentDialog extends Dialog implements LifecycleOwner, OnBackPressedDispatcherOwner, NavigationEventDispatcherOwner, SavedStateRegistryOwner {
   /**
    * Created by getLifecycleRegistry and set back to null in onStop, so it may be null at any
    * time; read it through the getter rather than directly.
    */
   public LifecycleRegistry lifecycleRegistry;
   public final SavedStateRegistryController savedStateRegistryController = SavedStateRegistryController.create(this);
   /**
    * Resolving this input also builds the navigation event dispatcher and, through it, the
    * OnBackPressedDispatcher, then registers the input with that dispatcher; each lazy value is
    * built once and reused.
    */
   public final Lazy lazyNavigationEventInput = LazyKt.lazy(() -> createNavigationEventInput(this));
   public final Lazy lazyOnBackPressedDispatcher = LazyKt.lazy(() -> createOnBackPressedDispatcher(this));
   // The navigation event dispatcher over the back-pressed dispatcher.
   public final Lazy lazyNavigationEventDispatcher = LazyKt.lazy(() -> new NavigationEventDispatcher(getOnBackPressedDispatcher()));

   public ComponentDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   /**
    * Builds the navigation event input and registers it with the dispatcher before returning it.
    */
   public static DirectNavigationEventInput createNavigationEventInput(ComponentDialog dialog) {
      DirectNavigationEventInput input = new DirectNavigationEventInput();
      dialog.getNavigationEventDispatcher().addInput(input);
      return input;
   }

   /**
    * The lambda given to the OnBackPressedDispatcher runs the plain Dialog back behaviour.
    */
   public static OnBackPressedDispatcher createOnBackPressedDispatcher(ComponentDialog dialog) {
      // The fallback runs when the OnBackPressedDispatcher has no enabled callback for the press,
      // and it hands the press to Dialog's own onBackPressed.
      return new OnBackPressedDispatcher(() -> fallbackOnBackPressed(dialog));
   }

   private final DirectNavigationEventInput getNavigationEventInput() {
      return (DirectNavigationEventInput) lazyNavigationEventInput.getValue();
   }

   /**
    * Goes through the private helper because a static method cannot call super on the dialog.
    */
   public static final void fallbackOnBackPressed(ComponentDialog dialog) {
      dialog.superOnBackPressed();
   }

   @Override
   public SavedStateRegistry getSavedStateRegistry() {
      return savedStateRegistryController.getSavedStateRegistry();
   }

   @Override
   public Lifecycle getLifecycle() {
      return getLifecycleRegistry();
   }

   @Override
   public void addContentView(View view, ViewGroup.LayoutParams params) {
      initializeViewTreeOwners();
      super.addContentView(view, params);
   }

   public final LifecycleRegistry getLifecycleRegistry() {
      LifecycleRegistry registry = this.lifecycleRegistry;
      if (registry == null) {
         registry = new LifecycleRegistry(this);
         this.lifecycleRegistry = registry;
      }
      return registry;
   }

   public NavigationEventDispatcher getNavigationEventDispatcher() {
      return (NavigationEventDispatcher) lazyNavigationEventDispatcher.getValue();
   }

   // Registers this dialog as owner on the window's decor view
   public void initializeViewTreeOwners() {
      // Set before content is attached so views under the decor view can look up the lifecycle,
      // back dispatcher, saved state and navigation owners through the view tree.
      ViewTreeLifecycleOwner.set(getWindow().getDecorView(), this);
      ViewTreeOnBackPressedDispatcherOwner.set(getWindow().getDecorView(), this);
      ViewTreeSavedStateRegistryOwner.set(getWindow().getDecorView(), this);
      ViewTreeNavigationEventDispatcherOwner.set(getWindow().getDecorView(), this);
   }

   @Override
   public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
      return (OnBackPressedDispatcher) lazyOnBackPressedDispatcher.getValue();
   }

   @Override
   public void onBackPressed() {
      // The press is handed to the navigation event input instead of Dialog, so registered
      // callbacks get the first chance and Dialog's behaviour is only reached through the
      // dispatcher fallback.
      getNavigationEventInput().backCompleted();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // From API 33 the platform back-invoked dispatcher is linked in so system back callbacks
      // reach the OnBackPressedDispatcher; older versions rely on onBackPressed alone.
      if (Build.VERSION.SDK_INT >= 33) {
         OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
         OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
         dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher);
      }
      // Restore runs while the lifecycle is still INITIALIZED, before ON_CREATE is dispatched,
      // which is the state the saved-state controller expects to attach in.
      savedStateRegistryController.performRestore(savedInstanceState);
      getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
   }

   @Override
   public Bundle onSaveInstanceState() {
      Bundle bundle = super.onSaveInstanceState();
      // The registry's entries are written into the bundle Dialog returns, and onCreate reads them
      // back through performRestore.
      savedStateRegistryController.performSave(bundle);
      return bundle;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Moving straight to ON_RESUME still takes the registry through STARTED, so observers
      // receive ON_START and then ON_RESUME.
      getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
   }

   @Override
   public void onStop() {
      // Stopping is treated as destruction: observers receive ON_PAUSE, ON_STOP and ON_DESTROY in
      // turn. The registry is then dropped, so a later getLifecycle starts a fresh one in
      // INITIALIZED without the old observers.
      getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
      lifecycleRegistry = null;
      super.onStop();
   }

   @Override
   public void setContentView(View view) {
      initializeViewTreeOwners();
      super.setContentView(view);
   }

   @Override
   public void setContentView(int layoutResID) {
      initializeViewTreeOwners();
      super.setContentView(layoutResID);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      initializeViewTreeOwners();
      super.setContentView(view, params);
   }

   public ComponentDialog(Context context, int themeResId, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 2 of defaultsMask marks themeResId as omitted, in which case 0 is passed; a mask of 2
      // with themeResId 5 gives theme 0, while a mask of 0 keeps 5.
      this(context, (defaultsMask & 2) != 0 ? 0 : themeResId);
   }

   /**
    * Gives fallbackOnBackPressed a way to reach Dialog's onBackPressed, which the overriding
    * onBackPressed would otherwise replace.
    */
   private void superOnBackPressed() {
      super.onBackPressed();
   }
}

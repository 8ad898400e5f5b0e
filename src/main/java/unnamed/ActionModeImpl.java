/*
 * Implements an AppCompat ActionMode on top of an ActionBarContextView. The title, the subtitle,
 * the custom view and the title-optional hint are written to the context view and read back from
 * it. The menu is a MenuBuilder built in the constructor. Its item picks and menu-mode changes
 * come back here as callback calls. The callback is told of destruction at most once.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Forwards MenuBuilder events to the ActionMode.Callback, while title, subtitle and custom view
 * live on contextView.
 */
public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
   public Context context;
   public ActionBarContextView contextView;
   public ActionMode.Callback callback;
   public MenuBuilder menu;
   /**
    * Held weakly so the custom view can still be collected. getCustomView then returns null, as it
    * does after setCustomView(null).
    */
   public WeakReference customViewRef;
   /**
    * Set by the first finish call, so any later finish skips onDestroyActionMode.
    */
   public boolean finished;
   public boolean titleOptional;

   public ActionModeImpl(Context context, ActionBarContextView contextView, ActionMode.Callback callback, boolean titleOptional) {
      this.context = context;
      this.contextView = contextView;
      this.callback = callback;
      // The menu uses the context view's context rather than the constructor context. New items
      // default to show-as-action flag 1.
      this.menu = (new MenuBuilder(contextView.getContext())).setDefaultShowAsAction(1);
      // Registers this object as the menu's callback. Without it, onMenuItemSelected and
      // onMenuModeChange would never run, and item clicks would not reach the ActionMode.Callback.
      this.menu.setCallback(this);
      this.titleOptional = titleOptional;
   }

   @Override
   public void finish() {
      if (!this.finished) {
         this.finished = true;
         this.callback.onDestroyActionMode(this);
      }
   }

   @Override
   public Menu getMenu() {
      return this.menu;
   }

   @Override
   public MenuInflater getMenuInflater() {
      return new SupportMenuInflater(this.contextView.getContext());
   }

   @Override
   public CharSequence getSubtitle() {
      return this.contextView.getSubtitle();
   }

   @Override
   public CharSequence getTitle() {
      return this.contextView.getTitle();
   }

   @Override
   public void invalidate() {
      this.callback.onPrepareActionMode(this, this.menu);
   }

   @Override
   public boolean isTitleOptional() {
      // The answer comes from contextView, not from the titleOptional field.
      return this.contextView.isTitleOptional();
   }

   @Override
   public void setCustomView(View view) {
      this.contextView.setCustomView(view);
      this.customViewRef = view != null ? new WeakReference<>(view) : null;
   }

   @Override
   public void setSubtitle(int subtitleId) {
      // Resolves the id with the constructor context, then goes through the CharSequence overload,
      // so both overloads end in contextView.setSubtitle. setTitle(int) works the same way.
      this.setSubtitle(this.context.getString(subtitleId));
   }

   @Override
   public void setSubtitle(CharSequence subtitle) {
      this.contextView.setSubtitle(subtitle);
   }

   @Override
   public void setTitle(int titleId) {
      this.setTitle(this.context.getString(titleId));
   }

   @Override
   public void setTitle(CharSequence title) {
      this.contextView.setTitle(title);
   }

   @Override
   public void setTitleOptionalHint(boolean titleOptional) {
      // Updates both the base-class hint and the context view. isTitleOptional reads only the
      // context view.
      super.setTitleOptionalHint(titleOptional);
      this.contextView.setTitleOptional(titleOptional);
   }

   @Override
   public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      // Returns the callback's boolean unchanged, which tells the MenuBuilder whether the click
      // was handled.
      return this.callback.onActionItemClicked(this, item);
   }

   @Override
   public void onMenuModeChange(MenuBuilder menu) {
      // The prepare callback re-runs before the overflow menu is shown.
      this.invalidate();
      this.contextView.showOverflowMenu();
   }

   @Override
   public View getCustomView() {
      WeakReference ref = this.customViewRef;
      return ref != null ? (View) ref.get() : null;
   }
}

/*
 * Provides the shared screen for settings fragments. It inflates a toolbar and a recycler view,
 * wires a PreferenceAdapter whose click and toggle callbacks are forwarded to abstract hooks, and
 * leaves row binding to subclasses through bindUser. The current user is fetched on a new thread
 * by runInBackground and stored in the user field. The follow-up callback is then posted to the
 * view's thread, but only while the fragment is still added and has a view. The modules menu item
 * is visible only while moduleId is zero, so paths that change moduleId or reattach the menu
 * recompute visibility through onPrepareOptionsMenu.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

public abstract class BasePreferencesFragment extends BasePermissionFragment implements PreferenceAdapter.PreferenceItemListener {
  /**
   * Bundle key under which the launching XwModuleArgs parcelable is read; it is built from the
   * simple class name plus ".launching_args".
   */
  public static final String LAUNCHING_ARGS_KEY = BasePreferencesFragment.class.getSimpleName() + ".launching_args";

  /**
   * Written by the background thread in loadUserAndPost and read by the callbacks posted to the
   * view's thread; null until a load returns a user.
   */
  public XwUser user;
  /**
   * Stays zero unless launching args supply a value, and zero keeps the modules menu item visible.
   */
  public long moduleId;

  public Toolbar toolbar;
  public PreferenceAdapter adapter;
  public XwRecyclerView recyclerView;

  /**
   * Runs after onViewCreated, which prepared the menu while moduleId was still 0, so the menu is
   * prepared again once moduleId is read; a parsed value of 7, for example, hides the modules item
   * that onViewCreated had shown.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Bundle arguments = getArguments();
    if (arguments != null) {
      final XwModuleArgs args = arguments.getParcelable(LAUNCHING_ARGS_KEY);
      if (args != null) {
        moduleId = args.parseMessageId();
        onPrepareOptionsMenu(toolbar.getMenu());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // Inflated without attaching to parent because the fragment framework adds the returned view
    // itself.
    final View container = inflater.inflate(R.layout.fragment_preferences, parent, false);
    toolbar = container.findViewById(R.id.toolbar);
    recyclerView = container.findViewById(R.id.recycler_view);
    return container;
  }

  @Override
  public Toolbar getToolbarView() {
    return toolbar;
  }

  /**
   * The menu is inflated before onPrepareOptionsMenu so the modules item can be found. The adapter
   * is set before the user load starts, because that load's callback binds rows into it.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.inflateMenu(R.menu.options_menu_settings);
    toolbar.setOnMenuItemClickListener(menuItemListener);
    configureToolbar(toolbar);
    onPrepareOptionsMenu(toolbar.getMenu());
    toolbar.setTitle(getSettingsTitle(activityContext.getResources()));
    adapter = new PreferenceAdapter(activityContext, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
    recyclerView.addItemDecoration(new TaskItemDecoration(activityContext));
    recyclerView.setAdapter(adapter);
    registerForContextMenu(recyclerView);
    runInBackground(this::applyCurrentUser);
  }

  @Override
  public void onResume() {
    BaseApplication.getCurrentUserRefreshed(true);
    super.onResume();
  }

  public String getSettingsTitle(Resources resources) {
    return resources.getString(R.string.lblSettings);
  }

  /**
   * When the refresh returned null, nothing is bound and the rows stay empty.
   */
  private void applyCurrentUser() {
    if (user != null) {
      bindUser(user);
    }
  }

  @Override
  public boolean configureToolbar(Toolbar toolbar) {
    toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
    toolbar.setNavigationOnClickListener(this::onBackClicked);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return false;
  }

  /**
   * After the parent attaches the menu, reloads the user and then rebinds rows and recomputes menu
   * visibility on the view's thread.
   */
  @Override
  public void attachToolbarMenu() {
    super.attachToolbarMenu();
    runInBackground(this::refreshUserAndMenu);
  }

  public final boolean allowsEditing() {
    return true;
  }

  /**
   * A moduleId of 0 shows the modules item and any other value hides it; a menu without that item
   * is left untouched.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    final MenuItem menuItem = menu.findItem(R.id.menu_modules);
    if (menuItem != null) {
      menuItem.setVisible(moduleId == 0);
    }
  }

  @Override
  public boolean isBackPressHandled() {
    hideKeyboard();
    return super.isBackPressHandled();
  }

  private void onBackClicked(View ignored) {
    navigateBack();
  }

  /**
   * Reads the field once into a local, so the null check and the bind see the same user even if
   * another load overwrites the field meanwhile.
   */
  public final void refreshUserAndMenu() {
    XwUser user = this.user;
    if (user != null) {
      bindUser(user);
    }
    onPrepareOptionsMenu(toolbar.getMenu());
  }

  /**
   * Loads the current user again and rebinds the rows to it.
   */
  public final void reloadPreferences() {
    runInBackground(this::reapplyCurrentUser);
  }

  public final void reapplyCurrentUser() {
    XwUser user = this.user;
    if (user != null) {
      bindUser(user);
    }
  }

  @Override
  public boolean shouldDisplayContent() {
    return true;
  }

  @Override
  public XwUser getUser() {
    return user;
  }

  /**
   * Ignores the passed user and force flag; a fresh user is always loaded and then reapplied.
   */
  @Override
  public void loadUserAsync(XwUser user, boolean force) {
    runInBackground(this::reapplyCurrentUser);
  }

  /**
   * Each call starts a new plain thread. Calls are neither queued nor deduplicated, so overlapping
   * loads can finish in any order, and the last one to write user wins.
   */
  public final void runInBackground(Runnable callback) {
    new Thread(() -> loadUserAndPost(callback)).start();
  }

  // Refreshes the user off the main thread, then runs the callback on the view's thread.
  public final void loadUserAndPost(Runnable callback) {
    user = BaseApplication.getCurrentUserRefreshed(true);
    // Drops the callback when the fragment was detached or its view destroyed while the load ran.
    if (!isAdded() || getView() == null) {
      return;
    }
    getView().post(callback);
  }

  public final Toolbar.OnMenuItemClickListener menuItemListener = this::onModulesMenuSelected;

  /**
   * Returns true only for the modules item, after asking MainActivity to update its right drawer;
   * every other item is reported as unhandled.
   */
  public final boolean onModulesMenuSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_modules:
        if (activityContext instanceof MainActivity) {
          ((MainActivity) activityContext).updateRightDrawer(false);
        }
        return true;
    }
    return false;
  }

  public abstract void bindUser(XwUser user);

  public abstract void onPreferenceClicked(View view, XwPreferenceItem preferenceItem, int position);

  public abstract void onPreferenceToggled(View view, XwPreferenceItem preferenceItem, int position, boolean checked);

  /**
   * Adapter callbacks are passed unchanged to the subclass hooks.
   */
  @Override
  public void onItemClicked(View view, XwPreferenceItem item, int position) {
    onPreferenceClicked(view, item, position);
  }

  @Override
  public void onItemToggled(View view, XwPreferenceItem item, int position, boolean checked) {
    onPreferenceToggled(view, item, position, checked);
  }

  @Override
  public void onItemContextMenu(View view, XwPreferenceItem preferenceItem, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {
  }

  /**
   * Applies the offset as equal left and right padding and sets top and bottom padding to zero.
   */
  @Override
  public void setContentOffset(int pixelOffset) {
    recyclerView.setPadding(pixelOffset, 0, pixelOffset, 0);
  }
}

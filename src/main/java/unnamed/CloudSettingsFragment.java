/*
 * Shows the current user's cloud settings as a preference list and writes changes back into the
 * user's preference set. bindUser builds rows for cache size (2), layout (518), sort order (515),
 * sort direction (514) and scan folder (516). A tap in onPreferenceClicked opens a slider dialog,
 * a context menu or a folder chooser. Context menu entries use the preference id as group id and
 * the array index as item id, so onContextItemSelected can save the index directly. Every save
 * passes the view's handler and reloadPreferences as the follow-up runnable.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;

public class CloudSettingsFragment
  extends BasePreferencesFragment
{
  /**
   * Delegates with null launching args, which are stored in the bundle as null.
   */
  public static CloudSettingsFragment newInstance(boolean enabled)
  {
    return newInstance(enabled, null);
  }
  
  /**
   * The tablet flag and launching args travel in the fragment's arguments bundle, keyed by
   * TabletFragment.IS_TABLET_KEY and LAUNCHING_ARGS_KEY.
   */
  public static CloudSettingsFragment newInstance(boolean enabled, XwModuleArgs level)
  {
    CloudSettingsFragment fragment = new CloudSettingsFragment();
    Bundle args = new Bundle();
    args.putBoolean(TabletFragment.IS_TABLET_KEY, enabled);
    args.putParcelable(LAUNCHING_ARGS_KEY, level);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public void onItemContextMenu(View view, XwPreferenceItem item, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo)
  {
    // The group id is set to the preference id so onContextItemSelected knows which preference a
    // pick belongs to; ids other than 518 and 515 add nothing.
    if ((int)item.getId() == 518)
    {
      String[] ids = activityContext.getResources().getStringArray(R.array.cloudLayout);

      for (int j = 0; j < ids.length; j++) {
        // The item id is the array index, and that index is the value later saved, e.g. the third
        // entry gets id 2 and is stored as "2".
        menu.add(518, j, 0, ids[j]);
      }
    }
    else if ((int)item.getId() == 515)
    {
      String[] ids = activityContext.getResources().getStringArray(R.array.cloudOrder);

      for (int j = 0; j < ids.length; j++) {
        menu.add(515, j, 0, ids[j]);
      }
    }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem menuItem)
  {
    XwUserPreferenceSet set = BaseApplication.getCurrentUser().getPreferences();
    // Stays null when getView() returns null, and saveValue then receives a null handler.
    Handler handler = null;
    if (getView() != null) {
      handler = getView().getHandler();
    }
    // reloadPreferences is handed to saveValue so the list can be rebuilt with the new summary
    // after the save.
    Runnable runnable = this::reloadPreferences;
    
    if (menuItem.getGroupId() == 518)
    {
      set.saveValue(518, String.valueOf(menuItem.getItemId()), handler, runnable);
      return true;
    }
    if (menuItem.getGroupId() == 515)
    {
      set.saveValue(515, String.valueOf(menuItem.getItemId()), handler, runnable);
      return true;
    }
    // Picks from any other group are left to the superclass.
    return super.onContextItemSelected(menuItem);
  }
  
  @Override
  public String getSettingsTitle(Resources resources)
  {
    return resources.getString(R.string.lblCloudSettings);
  }
  
  @Override
  public void onPreferenceClicked(View view, XwPreferenceItem item, int position)
  {
    switch ((int)item.getId())
    {
      case 2: 
      case 517: 
        // Both ids are passed so one slider value is written to both cache preferences; only the
        // first id, 2, supplies the slider's starting value.
        showStorageDialog(new Integer[] { Integer.valueOf(2), Integer.valueOf(517) });
        break;
      case 518: 
        // Anchors the menu at 10% of the row's width from its left edge, e.g. left 0 and width 400
        // give x = 40, at the view's pivot Y.
        view.showContextMenu(view.getLeft() + view.getWidth() * 0.1F, view
          .getPivotY());
        break;
      case 516: 
        // A null default is passed on; showFolderDialog then falls back to the root folder.
        showFolderDialog((String)BaseApplication.getCurrentUser().getPreferences().getValue(516, null, PreferenceType.STRING));
        break;
      case 515: 
        view.showContextMenu(view.getLeft() + view.getWidth() * 0.1F, view.getPivotY());
    }
  }
  
  @Override
  public void onPreferenceToggled(View view, XwPreferenceItem item, int position, boolean checked)
  {
    XwUserPreferenceSet set = BaseApplication.getCurrentUser().getPreferences();
    switch ((int)item.getId())
    {
      case 514: 
        // The toggle is stored as "1" when checked and "0" otherwise.
        set.setValue(514, String.valueOf(checked ? 1 : 0));
        break;
    }
  }
  
  @Override
  public void bindUser(XwUser user)
  {
    Resources resources = activityContext.getResources();
    XwUserPreferenceSet set = user.getPreferences();
    ArrayList<XwPreferenceItem> items = new ArrayList<>();
    XwPreferenceItem item = new XwPreferenceItem(2L, user.getId(), set.getPreference(2));
    item.setPosition(2);
    item.setTitle(resources.getString(R.string.STR_CloudSettingsCache));
    // An unset cache size shows as 200 in the formatted summary.
    item.setSummary(String.format(resources.getString(R.string.STR_CloudSettingsCacheSizeText), new Object[] { ((Integer)set.getValue(2, Integer.valueOf(200), PreferenceType.NUMERIC)).intValue() }));
    items.add(item);
    // prepared but not added to the list; its value is saved together with item 2
    item = new XwPreferenceItem(517L, user.getId(), set.getPreference(517));
    item.setPosition(2);
    item.setTitle(resources.getString(R.string.STR_CloudSettingsCacheOfflineFiles));
    item.setSummary(String.format(resources.getString(R.string.STR_CloudSettingsCacheSizeText), new Object[] { ((Integer)set.getValue(517, Integer.valueOf(200), PreferenceType.NUMERIC)).intValue() }));
    item = new XwPreferenceItem(518L, user.getId(), set.getPreference(518));
    item.setPosition(2);
    item.setTitle(resources.getString(R.string.lblCloudLayout));
    String[] layout_titles = resources.getStringArray(R.array.cloudLayout);
    // The stored index (default 0) names an entry only while it is below the array length, e.g.
    // with 3 titles a stored 5 shows "-".
    if ((layout_titles != null) && (layout_titles.length > (Integer)set.getValue(518, Integer.valueOf(0), PreferenceType.NUMERIC))) {
      item.setSummary(layout_titles[((Integer)set.getValue(518, Integer.valueOf(0), PreferenceType.NUMERIC))]);
    } else {
      item.setSummary("-");
    }
    items.add(item);
    
    item = new XwPreferenceItem(515L, user.getId(), set.getPreference(515));
    item.setPosition(2);
    item.setTitle(resources.getString(R.string.lblCloudOrder));
    String[] order_titles = resources.getStringArray(R.array.cloudOrder);
    // Sort order defaults to index 1 when nothing is stored.
    if ((order_titles != null) && (order_titles.length > (Integer)set.getValue(515, Integer.valueOf(1), PreferenceType.NUMERIC))) {
      item.setSummary(order_titles[((Integer)set.getValue(515, Integer.valueOf(1), PreferenceType.NUMERIC))]);
    } else {
      item.setSummary("-");
    }
    items.add(item);
    
    
    item = new XwPreferenceItem(514L, user.getId(), set.getPreference(514));
    // This row is the only one given position 5; its value changes through onPreferenceToggled
    // rather than a click.
    item.setPosition(5);
    item.setTitle(resources.getString(R.string.lblCloudOrderDirection));
    items.add(item);
    
    item = new XwPreferenceItem(516L, user.getId(), set.getPreference(516));
    item.setPosition(2);
    item.setTitle(resources.getString(R.string.lblCloudSettingsScanFolder));
    // The stored path is resolved to a folder so the summary can show its name, or "-" when no
    // folder matches.
    XwCloudFolder folder = new FileActionHelper(activityContext).findFolderByPath((String)set.getValue(516, null, PreferenceType.STRING));
    item.setSummary(folder != null ? folder.getName() : "-");
    items.add(item);
    
    // Replaces the adapter's whole list with the rows built above.
    adapter.setItems(items, recyclerView, false);
  }
  
  public final void showStorageDialog(final Integer... store)
  {
    XwUserPreferenceSet set = BaseApplication.getCurrentUser().getPreferences();
    String title = activityContext.getResources().getString(R.string.lblDashboardStorage);
    // The slider starts at the first id's stored value, in MB, defaulting to 200.
    int value = (Integer)set.getValue(store[0], Integer.valueOf(200), PreferenceType.NUMERIC);
    
    // The handler stays null when the fragment has no view.
    Handler handler = getView() == null ? null : getView().getHandler();
    Runnable runnable = this::reloadPreferences;
    
    SliderDialog dialog = new SliderDialog(activityContext, title, "MB", value);
    //set the value selection listener
    dialog.setListener((newValue, canceled) -> {
      // A canceled dialog writes nothing; otherwise the same value goes to every id in store.
      if (!canceled)
      {
        for (Integer i : store) {
          set.saveValue(i, String.valueOf(newValue), handler, runnable);
        }
      }
    });
    dialog.bindViews(dialog, this);
    dialog.setOwnerActivity(requireActivity());
    dialog.show();
  }
  
  public final void showFolderDialog(String folderPath)
  {
    XwUser user = BaseApplication.getCurrentUser();
    // Without a logged-in user no dialog is shown.
    if (user == null) {
      return;
    }
    //fallback to root folder
    if (folderPath == null)
    {
      CloudFolderTable folders = new CloudFolderTable();
      XwCloudFolder root = folders.getRootFolder(user.getId());
      // With no root folder an empty path is used.
      folderPath = root == null ? "" : root.getPath();
    }
    XwUserPreferenceSet set = user.getPreferences();
    Handler handler = getView() == null ? null : getView().getHandler();
    Runnable runnable = this::reloadPreferences;
    
    FolderChooseDialog dialog = new FolderChooseDialog(activityContext, activityContext.getResources().getString(R.string.STR_FolderSelect), 6L, folderPath);
    
    dialog.setListener((selectedFolder, name) -> {
      // Only XwCloudFolder selections are saved; any other selection is ignored.
      if ((selectedFolder instanceof XwCloudFolder)) {
        String val = selectedFolder.getPath();
        set.saveValue(516, val, handler, runnable);
      }
    });
    dialog.bindViews(dialog, this);
    dialog.setOwnerActivity(requireActivity());
    dialog.show();
  }
}

/*
 * Builds a settings screen with a biometric-unlock switch and, only while biometrics are enabled,
 * a timespan entry. bindUser reads the current state from a fresh BiometricAuthHelper and hands
 * the item list to the adapter. Toggling the switch or picking a timespan writes through another
 * helper and then calls reloadPreferences. Item id 17 ties the pieces together: clicking it opens
 * a context menu, onItemContextMenu fills that menu in group 17, and onContextItemSelected turns
 * the chosen entry back into a stored timespan.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreference;

import java.util.ArrayList;
import java.util.List;

public class BiometricPreferenceFragment extends BasePreferencesFragment {

    public static BiometricPreferenceFragment newInstance(boolean isTablet) {
        return newInstanceWithArgs(isTablet, null);
    }

    /**
     * Both the tablet flag and the launch args (null when coming from newInstance) travel in the
     * fragment's arguments bundle.
     */
    public static BiometricPreferenceFragment newInstanceWithArgs(boolean isTablet, XwModuleArgs xwModuleArgs) {
        BiometricPreferenceFragment fragment = new BiometricPreferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BasePreferencesFragment.LAUNCHING_ARGS_KEY, xwModuleArgs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemContextMenu(View view, XwPreferenceItem xwPreferenceItem, int position, ContextMenu contextMenu, ContextMenu.ContextMenuInfo contextMenuInfo) {
        int id = (int) xwPreferenceItem.getId();
        // Each timespan label becomes one menu item whose item id is its array index, so the id
        // can be stored as the timespan setting.
        if (id == 17) {
            String[] stringArray = activityContext.getResources().getStringArray(R.array.biometricTimespans);
            for (int index = 0; index < stringArray.length; index++) {
                contextMenu.add(17, index, 0, stringArray[index]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId;
        // Only group 17 is handled here. The selected item id is the index into
        // biometricTimespans, so picking the third entry stores 2.
        if (item.getGroupId() == 17) {
            itemId = item.getItemId();
            new BiometricAuthHelper(activityContext).setTimespan(itemId);
            reloadPreferences();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public String getSettingsTitle(Resources resources) {
        return resources.getString(R.string.lblSecuritySettingBiometricUnlock);
    }

    @Override
    public void onPreferenceClicked(View view, XwPreferenceItem xwPreferenceItem, int position) {
        int id = (int) xwPreferenceItem.getId();
        if (id != 17) {
            return;
        }
        // The menu is anchored at 10% of the row's width from its left edge. For example, left 0
        // and width 400 puts x at 40. The y value is the view's pivot.
        view.showContextMenu(view.getLeft() + (((float) view.getWidth()) * 0.1f), view.getPivotY());
    }

    @Override
    public void onPreferenceToggled(View view, XwPreferenceItem xwPreferenceItem, int position, boolean toggleState) {
        // The item id is not checked, so any toggle writes the helper's enabled flag before the
        // list is reloaded.
        BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(activityContext);
        biometricAuthHelper.setBiometricEnabled(toggleState);
        reloadPreferences();
    }

    @Override
    public void bindUser(XwUser xwUser) {
        Resources resources = activityContext.getResources();
        BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(activityContext);
        List<XwPreferenceItem> items = new ArrayList<>();
        // The switch shows the helper's flag (PreferenceAdapter reads a switch's state from its preference).
        XwUserPreference enabled = new XwUserPreference();
        enabled.setValue(biometricAuthHelper.isBiometricEnabled() ? "1" : "0");
        // Id 16 is the switch row. The timespan row uses id 17, which the click and menu handlers
        // match on.
        XwPreferenceItem xwPreferenceItem = new XwPreferenceItem(16L, xwUser.getId(), enabled);
        xwPreferenceItem.setPosition(4);
        xwPreferenceItem.setTitle(resources.getString(R.string.lblSecuritySettingBiometricUnlockFeature));
        xwPreferenceItem.setSummary(getBiometricSummary(biometricAuthHelper, resources));
        items.add(xwPreferenceItem);
        // The timespan row exists only while biometrics are on, so turning the switch off hides it
        // after the reload.
        if (biometricAuthHelper.isBiometricEnabled()) {
            XwPreferenceItem xwPreferenceItem2 = new XwPreferenceItem(17L, xwUser.getId(), null);
            xwPreferenceItem2.setPosition(2);
            xwPreferenceItem2.setTitle(resources.getString(R.string.lblSecuritySettingBiometricChangeTimespan));
            String[] stringArray = resources.getStringArray(R.array.biometricTimespans);
            // The stored index is used only when the array has more entries than that index. With
            // three labels and a setting of 3, the summary falls back to "-".
            if (stringArray != null && stringArray.length > biometricAuthHelper.getTimespanSetting()) {
                xwPreferenceItem2.setSummary(stringArray[biometricAuthHelper.getTimespanSetting()]);
            } else {
                xwPreferenceItem2.setSummary("-");
            }
            items.add(xwPreferenceItem2);
        }
        this.adapter.setItems(items, this.recyclerView, false);
    }

    /**
     * Used as the switch row's summary: the enabled label when the helper reports biometrics on,
     * otherwise the disabled label.
     */
    public final String getBiometricSummary(BiometricAuthHelper biometricAuthHelper, Resources resources) {
        return biometricAuthHelper.isBiometricEnabled()
            ? resources.getString(R.string.lblSecuritySettingBiometricEnabled)
            : resources.getString(R.string.lblSecuritySettingBiometricDisabled);
    }
}

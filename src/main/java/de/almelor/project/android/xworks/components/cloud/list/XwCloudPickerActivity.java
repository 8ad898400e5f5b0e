/*
 * Lets the user pick cloud files and returns their cloud ids to the calling activity. onCreate
 * finishes at once unless there is a logged-in user and intent extras. Otherwise it shows a
 * CloudListFragment rooted at the user's root folder, with multi-selection taken from the
 * allowMultiple extra, which defaults to true. Each call to finish, the early exit included, runs
 * the overridden finish, which builds the result from the fragment's selection.
 * getFragmentNavigator serves a FragmentNavigator on the master container that is created lazily.
 */
package de.almelor.project.android.xworks.components.cloud.list;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.util.List;

import unnamed.BaseApplication;
import unnamed.BaseXwActivity;
import unnamed.CloudFolderTable;
import unnamed.CloudListFragment;
import unnamed.LazyFactory;
import unnamed.AuthActivity;
import unnamed.FragmentNavigator;
import unnamed.NavigationHost;
import unnamed.ValueHolder6;

public final class XwCloudPickerActivity extends BaseXwActivity {

    /**
     * Built on the first getValue call, that is, the first time getFragmentNavigator is asked; the
     * tablet flag from resources goes into the navigator.
     */
    public final ValueHolder6<FragmentNavigator> masterPaneLazy = LazyFactory.create(() -> createMasterPane(this));

    public static FragmentNavigator createMasterPane(XwCloudPickerActivity activity) {
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);
        return new FragmentNavigator(activity, R.id.view_container_master, null, isTablet);
    }

    @Override
    public void restoreSession(Bundle savedInstanceState, boolean activityRecreated) {

    }

    /**
     * Gives the list fragment the first chance to handle the call. Otherwise the activity fades
     * out and finishes, which returns the current selection. Returns true on both paths.
     */
    @Override
    public boolean requiresLogin() {
        CloudListFragment fragment = (CloudListFragment) getSupportFragmentManager().findFragmentById(R.id.view_container_master);
        if (fragment != null) {
            if (fragment.isBackPressHandled()) {
                return true;
            }
        }
        // overrideActivityTransition exists from API 34 on; older versions use the deprecated
        // overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            //noinspection deprecation
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finish();
        return true;
    }

    /**
     * Stays RESULT_CANCELED with an empty Intent unless the fragment has at least one selected
     * file. In that case it returns RESULT_OK with a "files" string array of cloud ids in the
     * order getSelectedFiles gives them; for example, two selected files produce a two-element
     * array.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        int resultCode = RESULT_CANCELED;
        // Found by the class-name tag onCreate used when adding it. After the early exit in
        // onCreate no fragment exists, so the result is cancelled.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CloudListFragment.class.getName());
        if (fragment != null && fragment instanceof CloudListFragment) {
            CloudListFragment cloudListFragment = (CloudListFragment) fragment;
            List<XwCloudFile> files = cloudListFragment.getSelectedFiles();
            if (files != null && !files.isEmpty()) {
                resultCode = RESULT_OK;
                String[] filesArray = new String[files.size()];
                for (int i = 0; i < filesArray.length; i++) {
                    filesArray[i] = files.get(i).getCloudId();
                }
                Bundle extras = new Bundle();
                extras.putStringArray("files", filesArray);
                data.putExtras(extras);
            }
        }
        setResult(resultCode, data);
        super.finish();
    }

    @Override
    public NavigationHost getFragmentNavigator() {
        return masterPaneLazy.getValue();
    }

    /** The picker has no login of its own; an expired session goes to the app's login screen. */
    @Override
    public Class<?> getLoginActivityClass() {
        return AuthActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picker_cloud);
        super.onCreate(savedInstanceState);

        XwUser loggedInUser = BaseApplication.getCurrentUser();
        Bundle intentExtras = getIntent() == null ? null : getIntent().getExtras();
        if (loggedInUser == null || intentExtras == null) {
            finish();
            return;
        }

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        boolean supportsMultiSelection = intentExtras.getBoolean("allowMultiple", true);
        CloudFolderTable rootTable = new CloudFolderTable();
        // getRootFolder may return null, and the fragment then receives a null folder id.
        XwCloudFolder rootFolder = rootTable.getRootFolder(loggedInUser.getId());
        FragmentManager fm = this.getSupportFragmentManager();
        CloudListFragment fragment = CloudListFragment.newInstance(isTablet, supportsMultiSelection, rootFolder != null ? rootFolder.getCloudId() : null);
        // Only a fresh start adds the list; after recreation the manager restores it.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .replace(R.id.view_container_master, fragment, fragment.getClass().getName())
                    .commit();
        }
    }

}

/*
 * Runs device-side contact searches and opens the tapped result. performSearch starts a new
 * SearchTask on AsyncTask's serial executor, which queries the current user's contacts on a
 * background thread. It hands the list back on the main thread through handleSearchResult, but
 * only while the fragment is still added. bindSearchResults hides the keyboard and adds a
 * ContactDetailFragment over the master container as one back-stack entry.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.jalrinex.komfortcloud.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the contacts stored on the device (all folders of the current user) by name, company
 * or any stored value; a result opens the contact's detail screen.
 */
public class ContactSearchFragment extends SearchFragment<XwContact> {
    /**
     * Passed as the last argument of ContactTable.search.
     */
    public static final int SEARCH_LIMIT = 100;

    /**
     * The tablet flag goes into the arguments Bundle rather than a field, so it survives the
     * fragment being recreated by the framework.
     */
    public static ContactSearchFragment newInstance(boolean isTablet) {
        ContactSearchFragment fragment = new ContactSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public long getModuleId() {
        return 2L;
    }

    @Override
    public void configureToolbar2(Toolbar toolbar) {
        // The contacts colour is resolved against the activity's theme.
        toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorContacts, activityContext.getTheme()));
    }

    @Override
    public void performSearch(String query) {
        // Each query needs a new task because an AsyncTask can run only once. The serial executor
        // runs the tasks one after another, so results of quickly typed queries arrive in the
        // order they were started.
        new SearchTask(this, query).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void bindSearchResults(List<XwContact> items, View itemHolder, XwContact item, int position) {
        hideKeyboard();
        Fragment fragment = ContactDetailFragment.newInstance(isTablet, item.getFolderId(), item.getId(), position, item.isStarred(), getPermissions());
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // add, unlike replace, keeps the search screen under the detail screen. Popping this entry
        // with back shows the results again without a new search.
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName() + ".search");
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    /**
     * Runs the query on tbl_contact; held weakly so a pending search does not keep the screen.
     */
    public static class SearchTask extends AsyncTask<Void, Void, List<XwContact>> {
        /**
         * A weak reference, so a pending search does not keep a closed screen in memory.
         */
        public final WeakReference<ContactSearchFragment> fragmentRef;
        public final String query;

        public SearchTask(ContactSearchFragment fragment, String query) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.query = query;
        }

        @Override
        protected List<XwContact> doInBackground(Void... params) {
            XwUser user = BaseApplication.getCurrentUser();
            // With no signed-in user or a collected fragment, the query is skipped and an empty
            // list is returned.
            if (user == null || fragmentRef.get() == null) {
                return new ArrayList<>();
            }
            return (List<XwContact>) new ContactTable().search(BaseApplication.getReadableDatabase2(), query, user.getId(), 0L, SEARCH_LIMIT);
        }

        @Override
        protected void onPostExecute(List<XwContact> result) {
            ContactSearchFragment fragment = fragmentRef.get();
            // A fragment can still be referenced yet detached; delivering to it then would touch a
            // screen that is gone.
            if (fragment != null && fragment.isAdded()) {
                fragment.handleSearchResult(result, false, null);
            }
        }
    }
}

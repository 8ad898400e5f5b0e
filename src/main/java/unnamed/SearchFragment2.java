/*
 * Runs a text search over stored XwWidget rows and shows the matches in a SearchFragment list.
 * performSearch starts a SearchTask on AsyncTask's serial executor. The task's background step
 * queries the local database for the current user's rows whose subject or body contains the query,
 * and its main-thread step hands the list to handleSearchResult. Choosing a result opens a
 * NoteDetailFragment over this one through a back-stack transaction. newInstance stores the tablet
 * flag and the query in the fragment's arguments.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.notes.cache.XwWidget;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment2 extends SearchFragment<XwWidget>
{
    public static class SearchTask extends AsyncTask<JSONObject, Void, List<XwWidget>>
    {
        /**
         * Holding the fragment weakly lets it be collected while a search is still running, and
         * both steps of the task check for that.
         */
        public final WeakReference<SearchFragment2> fragmentRef;
        public final String query;

        public SearchTask(SearchFragment2 fragment, String query)
        {
            super();

            this.query = query;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPostExecute(List<XwWidget> result)
        {
            super.onPostExecute(result);

            final SearchFragment2 fragment = fragmentRef.get();
            // Results are delivered only while the fragment is still reachable and isAdded() holds.
            if (fragment != null && fragment.isAdded())
            {
                SearchFragment2.deliverResults(fragment, result, false, null);
            }
        }

        @Override
        public List<XwWidget> doInBackground(JSONObject... params)
        {
            final SearchFragment2 fragment = fragmentRef.get();
            final List<XwWidget> result = new ArrayList<>();

            if (null == fragment || null == SearchFragment2.getAppContext(fragment))
            {
                // Without a fragment or context, an empty list is returned, and it is still
                // delivered if the fragment is attached by then.
                return result;
            }

            // The query is wrapped as %query% and bound as a parameter for both LIKE placeholders,
            // so "tax" matches anywhere in the subject or body. A % or _ typed by the user also
            // acts as a wildcard.
            String[] args = new String[]{
                    java.lang.Long.toString(BaseApplication.getCurrentUser().getId()),
                    String.format("%%%s%%", this.query),
                    String.format("%%%s%%", this.query)
            };

            // The column order here fixes the cursor indexes 0 to 12 read below, and results come
            // newest first by date_modified.
            String sql = "SELECT tbl_widget._id, tbl_widget.user_fk, tbl_widget.type, tbl_widget.folder_fk, tbl_widget.subject, tbl_widget.checksum, tbl_widget.date_modified, tbl_widget.changed, tbl_widget.deleted, tbl_widget.body, tbl_widget.needs_reload, tbl_widget.favorite, tbl_widget.uuid FROM tbl_widget WHERE tbl_widget.user_fk = ? " +
                    " AND tbl_widget.type = 4 AND (tbl_widget.subject LIKE ? OR tbl_widget.body LIKE ?) " +
                    " ORDER BY date_modified DESC";

            Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // Integer flag columns become true only when they hold 1.
                    result.add(new XwWidget(
                            cursor.getLong(0),
                            cursor.getLong(1),
                            cursor.getLong(2),
                            cursor.getLong(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getLong(6),
                            cursor.getInt(7) == 1,
                            cursor.getInt(8) == 1,
                            cursor.getString(9),
                            cursor.getInt(10) == 1,
                            cursor.getInt(11) == 1,
                            cursor.getString(12)));
                }
                while (cursor.moveToNext());
            }

            // The cursor is closed only after every row has been copied into result.
            if (cursor != null)
            {
                cursor.close();
            }

            return result;
        }
    }

    public static Context getAppContext(SearchFragment2 fragment)
    {
        return fragment.activityContext;
    }

    @Override
    public void configureToolbar2(Toolbar toolbar)
    {
        toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorDashboard));
    }

    public static SearchFragment2 newInstance(boolean isTablet)
    {
        return SearchFragment2.newInstance(isTablet, null);
    }

    public static SearchFragment2 newInstance(boolean isTablet, String query)
    {
        SearchFragment2 instance = new SearchFragment2();

        Bundle args = new Bundle();
            args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            args.putString(QUERY_KEY, query);

        instance.setArguments(args);

        return instance;
    }

    @Override
    public void bindSearchResults(List<XwWidget> result, View view, XwWidget item, int selectedIndex)
    {
        this.hideKeyboard();

        // The results are copied into a new list for the detail fragment, along with the chosen
        // item and its index.
        NoteDetailFragment fragment = NoteDetailFragment.newSearchResultInstance(this.isTablet, new ArrayList<>(result), item, selectedIndex);

        String name                  = fragment.getClass().getName();
        String backStateName = name + ".search";

        FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Using add rather than replace keeps this fragment under the detail view. The back
            // stack entry, named after the class plus ".search", lets back return to the results.
            ft.add(R.id.view_container_master, fragment, fragment.getClass().getName());
            ft.addToBackStack(backStateName);
            ft.setReorderingAllowed(true);
            ft.commit();
    }

    @Override
    public void performSearch(String query)
    {
        SearchFragment2.SearchTask task = new SearchFragment2.SearchTask(this, this.query);
            // The serial executor runs searches one at a time in submission order, so an earlier
            // search's results arrive before a later one's.
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static void deliverResults(SearchFragment2 fragment, List<XwWidget> results, boolean moreItemsAvailable, XwApiError error)
    {
        // The local query has no limit and returns all matches at once, so onPostExecute always
        // passes no more items and no error.
        fragment.handleSearchResult(results, moreItemsAvailable, error);
    }

}

/*
 * Loads a module's cached news items for a view and can then refresh them from the server. The
 * call method first reads the local news table and posts the result to the view's UI handler with
 * false. When refreshRemote is set, it deletes matching cache files, fetches the module config,
 * stores its settings on the module row, fetches each configured feed, saves every item, and
 * passes the saved ids to deleteExcept. It then rereads the table and posts again with true. The
 * view is held through a weak reference, and any failure in the remote path is printed, leaving
 * the first post as the only one.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.news.cache.NewsTable;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedSyncTask implements Callable<Void> {

    /**
     * A weak reference, so a pending task does not keep the view reachable; call gives up if it
     * has been cleared.
     */
    public final WeakReference<NewsView> presenterRef;
    public final String moduleId;
    public final NewsQuery options;
    /**
     * When false, call stops after posting the local data.
     */
    public final boolean refreshRemote;

    public NewsFeedSyncTask(NewsView presenter, String moduleId, NewsQuery options, boolean refreshRemote) {
        this.presenterRef = new WeakReference<>(presenter);
        this.moduleId = moduleId;
        this.options = options;
        this.refreshRemote = refreshRemote;
    }

    @Override
    public Void call() {
        XwUser user = BaseApplication.getCurrentUser();
        NewsView presenter = presenterRef.get();

        // Nothing is posted when the view is gone, has no context, or there is no current user.
        if (presenter == null || presenter.getContext() == null || user == null) {
            return null;
        }

        // 1. Immediate Load from Local Cache
        List<XwNewsItem> localData = loadNewsItems(BaseApplication.getReadableDatabase2(), moduleId, options);
        // Posted with false here and with true after a successful refresh, so the callback can
        // tell the two apart.
        presenter.getUiHandler().post(() -> presenter.getCallback().onItemsLoaded(localData, false));

        if (refreshRemote) {
            // 2. Clear cached RSS data
            new DirectoryTree(presenter.getContext(), presenter.getContext().getCacheDir())
                    .deleteMatching("rss-cache");

            // 3. Fetch Remote Config
            try {
                // The request result is used directly on this thread through runSync, and any
                // exception from building or running it falls to the outer catch.
                Object response = XwRestRequest.newBuilder(presenter.getContext(), XwCustomerRequestBuilder.class)
                        .getModuleConfig(moduleId)
                        .setRequiresToken()
                        .setEnableLogging()
                        .build()
                        .runSync();

                // Only a JSONObject whose settings is present and non-null continues; any other
                // response ends the task after the first post.
                if (response instanceof JSONObject) {
                    JSONObject configJson = (JSONObject) response;
                    if (!configJson.isNull("settings")) {
                        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                        ModuleTable moduleTbl = new ModuleTable();
                        NewsTable newsTbl = new NewsTable();

                        // Verify module existence
                        XwModule module = moduleTbl.findByUid(BaseApplication.getReadableDatabase2(), moduleId, user.getId());
                        // Without a module row for this user, the task returns with no second
                        // post.
                        if (module == null) return null;

                        try {
                            JSONObject settings = configJson.getJSONObject("settings");
                            module.setStyleJson(settings.toString());
                            moduleTbl.updateConfig(presenter.getContext(), db, module);

                            // This is the total number of items across all feeds, defaulting to 25
                            // when settings has no count.
                            int count = settings.optInt("count", 25);
                            // A missing or null feeds entry gives zero feeds, so the loop below
                            // never runs and the division inside it is never reached.
                            JSONArray feedsArray = settings.isNull("feeds") ? null : settings.getJSONArray("feeds");
                            int feedsCount = feedsArray == null ? 0 : feedsArray.length();
                            String[] feeds = new String[feedsCount];

                            for (int i = 0; i < feedsCount; i++) {
                                feeds[i] = feedsArray.getString(i);
                            }

                            ArrayList<XwNewsItem> allNews = new ArrayList<>();

                            // 4. Fetch and Parse RSS Feeds
                            for (String feed : feeds) {
                                // Each feed is asked for count / feeds.length items using integer
                                // division; for example, a count of 25 over 3 feeds requests 8
                                // from each, 24 in total.
                                List<XwNewsItem> items = FeedFetcher.fetch(
                                        moduleId, feed, (count / feeds.length), presenter.getContext(), user.getId()).getItems();
                                allNews.addAll(items);
                            }

                            // 5. Store fetched items and remove the ones no longer present
                            StringBuilder disjunctures = new StringBuilder();
                            String delimiter = "";

                            // Each item gets the module's key before saving, and its id is
                            // SQL-quoted and appended, so ids a and b yield 'a','b'.
                            for (XwNewsItem item : allNews) {
                                item.setModuleFk(module.getKey());
                                newsTbl.save(item);
                                disjunctures.append(delimiter).append(DatabaseUtils.sqlEscapeString(String.valueOf(item.getId())));
                                delimiter = ",";
                            }

                            // Passes the quoted id list and the module key; the list is empty when
                            // no items were fetched.
                            newsTbl.deleteExcept(disjunctures.toString(), module.getKey());

                            // 6. Post Updated Local Data to UI
                            List<XwNewsItem> updatedData = loadNewsItems(BaseApplication.getReadableDatabase2(), moduleId, options);
                            // Posts the reread rows, which now reflect the saved items.
                            presenter.getUiHandler().post(() -> presenter.getCallback().onItemsLoaded(updatedData, true));

                        } catch (Exception e) {
                            // A failure here leaves the config update already written and skips
                            // the second post.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Request failures end up here, and the task still returns null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns at most options.getLimit() rows for the module, newest date_published first, mapping
     * columns by their position in the SELECT; it returns an empty list when there are no rows or
     * on any error.
     */
    public final List<XwNewsItem> loadNewsItems(SQLiteDatabase db, String moduleId, NewsQuery options) {
        ArrayList<XwNewsItem> events = new ArrayList<>();
        try {
            // LIMIT 0,? skips no rows and takes at most the limit, for example up to 20 rows for a
            // limit of 20.
            Cursor cursor = db.rawQuery("SELECT n._id, n.name, n.description, n.content, n.link, n.image_ref, n.date_published, n.provider_id, n.provider_name, n.provider_link, n.provider_avatar_link, n.type, n.module_fk FROM tbl_news n WHERE n.module_fk = ? ORDER BY n.date_published DESC LIMIT 0,?", new String[]{moduleId, String.valueOf(options.getLimit())});
            // A false moveToFirst means no rows, which leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    XwNewsItem newsItem = new XwNewsItem();
                    newsItem.setId(cursor.getString(0));
                    newsItem.setName(cursor.getString(1));
                    newsItem.setDescription(cursor.getString(2));
                    newsItem.setContent(cursor.getString(3));
                    newsItem.setLink(cursor.getString(4));
                    newsItem.setImageRef(cursor.getString(5));
                    // The stored long is read as milliseconds since the epoch.
                    newsItem.setDatePublished(new Date(cursor.getLong(6)));
                    newsItem.setProviderId(cursor.getString(7));
                    newsItem.setProviderName(cursor.getString(8));
                    newsItem.setProviderLink(cursor.getString(9));
                    newsItem.setProviderAvatarLink(cursor.getString(10));
                    newsItem.setTypeName(cursor.getString(11));
                    newsItem.setModuleFk(cursor.getString(12));
                    events.add(newsItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return events;
    }
}

package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.app.cache.XwDeclaration;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app-level requests of the screens: the start-screen wallpaper, the wiki list and entries,
 * the legal texts and the client version check. Each runs on the client's executor and reports to
 * the one callback set on it, on the main thread.
 */
public final class AppApiClient extends XwRestApi {

    private BitmapCallback callback;
    private boolean remote = true;

    public AppApiClient(Context context) {
        super(context);
    }

    public BitmapCallback getCallback() {
        return callback;
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public void addCallback(BitmapCallback callback) {
        setCallback(callback);
    }

    public void setDeclarationListener(BitmapCallback callback) {
        setCallback(callback);
    }

    public void setErrorListener(BitmapCallback callback) {
        setCallback(callback);
    }

    /** Whether loads also ask the server, or only read what is stored. */
    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    /** Drops the callback; later results are not reported. */
    public void clear() {
        this.callback = null;
    }

    private void schedule(Callable<?> task) {
        try {
            scheduleRequest(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(Runnable delivery) {
        getUiHandler().post(() -> {
            if (callback != null) {
                delivery.run();
            }
        });
    }

    /** Shows the stored wallpaper (or defaultRes) and, with download, fetches the current one. */
    public void load(int defaultRes, boolean download) {
        schedule(new WallpaperLoadTask(this, defaultRes, download && remote));
    }

    /** Checks this app's version with the server; the answer arrives through report. */
    public void checkClientVersion() {
        schedule(new ClientInfoFetcher(this));
    }

    private static XwWikiItem parseWikiItem(JSONObject object) {
        XwWikiItem item = new XwWikiItem();
        item.setItemId(object.optLong("id", 0L));
        item.setTitle(object.optString("title", ""));
        item.setSubtitle(object.optString("subtitle", ""));
        item.setSummary(object.optString("summary", ""));
        item.setUrl(object.optString("url", ""));
        item.setTimestamp(DateUtils.parseDate(object.optString("timestamp", "")));
        return item;
    }

    /** Loads the wiki list (wiki/GetInfoList: infoList[{id, title, subtitle, summary, url, timestamp}]). */
    public void load(boolean refresh) {
        schedule(() -> {
            try {
                Object response = XwRestRequest.newBuilder(getContext()).getWikiList().setRequiresToken().build().runSync();
                List<XwWikiItem> items = new ArrayList<>();
                JSONArray array = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("infoList") : null;
                for (int i = 0; array != null && i < array.length(); i++) {
                    items.add(parseWikiItem(array.getJSONObject(i)));
                }
                post(() -> callback.onItemsLoaded(items, false, null));
            } catch (XwApiException e) {
                post(() -> callback.onItemsLoaded(new ArrayList<>(), false, e.getError()));
            } catch (Exception e) {
                post(() -> callback.onItemsLoaded(new ArrayList<>(), false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /** Loads one wiki entry (wiki/GetEntry: entry{id, title, subtitle, summary, url, timestamp}). */
    public void load(String entryId, boolean refresh) {
        schedule(() -> {
            try {
                Object response = XwRestRequest.newBuilder(getContext()).getWikiDetails(entryId).setRequiresToken().build().runSync();
                JSONObject entry = response instanceof JSONObject ? ((JSONObject) response).optJSONObject("entry") : null;
                XwWikiItem item = entry != null ? parseWikiItem(entry) : null;
                post(() -> callback.onWikiItemLoaded(item, false, null));
            } catch (XwApiException e) {
                post(() -> callback.onWikiItemLoaded(null, false, e.getError()));
            } catch (Exception e) {
                post(() -> callback.onWikiItemLoaded(null, false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /** Loads a legal text (legal/imprint, privacy or terms: {id, content, priority}). */
    public void loadDeclaration(LegalPageType type) {
        EulaType eulaType = type == LegalPageType.IMPRINT ? EulaType.IMPRINT
                : type == LegalPageType.PRIVACY ? EulaType.PRIVACY : EulaType.TERMS;
        schedule(() -> {
            try {
                Object response = XwRestRequest.newBuilder(getContext()).getEula(eulaType).build().runSync();
                XwDeclaration declaration = null;
                if (response instanceof JSONObject) {
                    JSONObject object = (JSONObject) response;
                    declaration = new XwDeclaration();
                    declaration.rowId = object.optLong("id", 0L);
                    declaration.kind = type;
                    declaration.title = object.optString("content", "");
                    declaration.priority = object.optInt("priority", 0);
                }
                XwDeclaration result = declaration;
                post(() -> callback.onDeclarationLoaded(result, false, null));
            } catch (XwApiException e) {
                post(() -> callback.onDeclarationLoaded(null, false, e.getError()));
            } catch (Exception e) {
                post(() -> callback.onDeclarationLoaded(null, false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }
}

/*
 * Runs one cloud-file search as a Callable and reads the caller's view through a weak reference,
 * so a closed screen just makes it return. With a network connection and useRemote set,
 * searchRemote sends a JSON search request, blocks on its future and writes the returned files
 * into the local database. call then re-reads those ids from the cache with queryCachedFiles;
 * otherwise queryLocalFiles runs a LIKE query on the cache. Both filter arrays feed small getters
 * that give tags, folder scope, recursion, content type and date range to either path. Whenever
 * view and user exist, the result goes to the list presenter through the view's UI handler, and
 * pendingFuture is shared with cancelPending so another thread can abort the blocking wait.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudFolderFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudRecursiveFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudTagFilter;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the user's cloud files, remotely when connected and allowed or in the local cache
 * otherwise, and posts the result to the view on its UI handler.
 */
public class CloudSearchTask implements Callable<Void> {

    /**
     * Weak so that a queued or running search does not keep the view alive; call gives up once the
     * view has been collected.
     */
    public final WeakReference<ViewHost> viewRef;
    public final String folderId;
    public final String queryText;
    /**
     * getLimit caps both SQL queries, except a local query with no terms, while getPageSize and
     * getOffset go into the remote request body.
     */
    public final NewsQuery paging;
    /**
     * Only a request for the network path; call still falls back to the cache when
     * ConnectivityChecker2 reports no connection.
     */
    public final boolean useRemote;
    /**
     * Read by isAllFolders and isRecursive, while criteriaFilters feeds the tag, content-type and
     * date getters. Either array may be null, which each getter treats as having no filter of its
     * kind.
     */
    public final IXwSearchFilter[] folderFilters;
    public final IXwSearchFilter[] criteriaFilters;

    /** Held so the owner can cancel an in-flight network search. */
    public Future pendingFuture;

    /**
     * The filter arrays are stored by reference, so changes the caller makes to them before call
     * runs are seen by the search.
     */
    public CloudSearchTask(ViewHost viewHost, String folderId, String queryText, NewsQuery paging,
                           boolean useRemote, IXwSearchFilter[] folderFilters, IXwSearchFilter[] criteriaFilters) {
        this.viewRef = new WeakReference<>(viewHost);
        this.folderId = folderId;
        this.queryText = queryText;
        this.paging = paging;
        this.useRemote = useRemote;
        this.folderFilters = folderFilters;
        this.criteriaFilters = criteriaFilters;
    }

    @Override
    public Void call() {
        XwUser user = BaseApplication.getCurrentUser();
        ViewHost viewHost = viewRef.get();
        // Without a live view or a signed-in user there is nowhere to post and no owner id for the
        // queries, so the task ends without notifying the presenter.
        if (viewHost == null || user == null) {
            return null;
        }

        // A null query always clears the list, but an empty one clears it only when neither filter
        // array has entries. Example: "" plus one folder filter goes on and splits into [""].
        if (queryText == null || (queryText.isEmpty()
                && !(folderFilters != null && folderFilters.length > 0)
                && !(criteriaFilters != null && criteriaFilters.length > 0))) {
            // Posts an empty list with the flag false, the same flag the cache path uses.
            viewHost.getUiHandler().post(() -> viewHost.getListPresenter().onFolderContentsLoaded(null, new ArrayList<>(), false, null));
            return null;
        }

        // Splits on runs of whitespace, so "" gives [""], which queryLocalFiles counts as no terms
        // and searchRemote skips. Leading whitespace leaves an empty first part: " a b" gives ["",
        // "a", "b"], which the local query counts as three terms.
        String[] searchParts = queryText.split("\\s+");

        // network search when connected and allowed, else the local cache
        if (new ConnectivityChecker2(viewHost.getContext()).isNetworkConnected() && useRemote) {
            // searchRemote has already written the returned files to the database before it
            // returns, which is why the cache lookup two lines down can find them. A failed
            // request yields an empty list here.
            List<XwCloudFile> remoteFiles = searchRemote(viewHost.getContext(), user, folderId, paging, searchParts);
            List<String> fileIds = remoteFiles.stream().map(XwCloudFile::getCloudId).collect(Collectors.toList());
            // The shown rows come from the cache rather than from the parsed JSON objects, so they
            // carry the folder path column that only the database query supplies; only the cloud
            // ids of the remote results are used.
            List<XwCloudFile> displayFiles = queryCachedFiles(user, fileIds, paging);
            // true marks results of the network path; the cache path below posts false.
            viewHost.getUiHandler().post(() -> viewHost.getListPresenter().onFolderContentsLoaded(null, displayFiles, true, null));
        } else {
            List<XwCloudFile> localFiles = queryLocalFiles(user, folderId, paging, searchParts);
            viewHost.getUiHandler().post(() -> viewHost.getListPresenter().onFolderContentsLoaded(null, localFiles, false, null));
        }
        return null;
    }

    /** Cancels an in-flight network search, if any. */
    public void cancelPending() {
        // Copied to a local first, so the null check and the cancel act on one reference even if
        // searchRemote clears the field on its own thread at the same moment.
        Future future = pendingFuture;
        // cancel(true) makes the thread blocked in future.get throw. searchRemote's outer catch
        // handles that and returns an empty list, which call then posts.
        if (future != null) future.cancel(true);
        pendingFuture = null;
    }

    public final List<XwCloudFile> queryLocalFiles(XwUser user, String folderId, NewsQuery userRequest, String[] searchParts) {
        // Counts the search terms: "a b" gives 2, while the lone empty part from an empty query
        // gives 0. That count picks the query shape and lifts the row cap to 1024.
        int count = (searchParts.length == 1 && searchParts[0].isEmpty()) ? 0 : searchParts.length;

        String sql;
        String[] args;

        // Without a folder restriction the arguments are [userId, term1, term1, term2, term2, ...,
        // limit], and each term is wrapped in % and fills two placeholders in a row. Example with
        // count 2: length 6, terms at 1-2 and 3-4, limit at 5.
        if (isAllFolders()) {
            sql = CloudFileTable.buildSearchQuery(user.getPreferences(), count, true);
            args = new String[2 + count * 2];
            args[0] = Long.toString(user.getId());
            // The page limit applies only when there are terms; a filter-only search reads up to
            // 1024 rows.
            args[args.length - 1] = Integer.toString(count != 0 ? userRequest.getLimit() : 1024);
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < 2; j++)
                    args[i * 2 + j + 1] = "%" + searchParts[i] + "%";
            }
        } else {
            sql = CloudFileTable.buildSearchQuery(user.getPreferences(), count, false);
            // Same layout with folderId inserted at index 1: [userId, folderId, terms..., limit].
            // Example with count 1: length 5, the term at 2 and 3, limit at 4.
            args = new String[3 + count * 2];
            args[0] = Long.toString(user.getId());
            args[1] = folderId;
            args[args.length - 1] = Integer.toString(count != 0 ? userRequest.getLimit() : 1024);
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < 2; j++)
                    args[i * 2 + j + 2] = "%" + searchParts[i] + "%";
            }
        }

        // Tag filters are not part of the SQL; they are checked on each row after it is read.
        XwCloudTag[] tags = getIncludedTags();
        boolean hasTags = tags != null && tags.length > 0;
        XwCloudTag[] excludedTags = getExcludedTags();
        boolean hasExcludedTags = excludedTags != null && excludedTags.length > 0;
        List<XwCloudFile> result = new ArrayList<>();
        Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(sql, args);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    XwCloudFile file = new XwCloudFile();
                    // readFromCursor starts at column 0 and the folder path is read separately
                    // from column 25, so the query from buildSearchQuery must keep that column at
                    // that position.
                    file.readFromCursor(cursor, 0);
                    file.setFolderPath(cursor.getString(25));
                    // Exclusion wins, so a file carrying both an included and an excluded tag is
                    // dropped. The continue inside this do-while still evaluates moveToNext, so
                    // the cursor advances.
                    if (hasExcludedTags && file.matchesAnyTag(excludedTags))
                        continue;
                    // With included tags a file needs any one of them, not all; with none, every
                    // non-excluded row is kept.
                    if (hasTags && file.matchesAnyTag(tags))
                        result.add(file);
                    else if (!hasTags)
                        result.add(file);
                } catch (Exception e) {
                    // A row that fails to map is logged and skipped, and the loop goes on with the
                    // next row.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * Builds a JSON search body from the terms and filters, sends it, blocks for the answer,
     * caches the returned files and returns file objects for them. Any exception is logged and
     * whatever was collected so far is returned, often an empty list.
     */
    public final List<XwCloudFile> searchRemote(Context context, XwUser user, String folderId, NewsQuery paging, String[] searchParts) {
        List<XwCloudFile> result = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject();
            JSONArray rules = new JSONArray();
            // Each non-empty term becomes its own rule in one group, so the empty parts left by
            // split never reach the server.
            for (String searchPart : searchParts) {
                if (!searchPart.isEmpty()) {
                    JSONObject rule = new JSONObject();
                    rule.put("field", "search");
                    rule.put("data", searchPart);
                    rule.put("comparator", 0);
                    rules.put(rule);
                }
            }
            JSONObject pattern = new JSONObject();
            pattern.put("rules", rules);
            pattern.put("groupOp", 0);
            JSONObject pattern2 = new JSONObject();
            pattern2.put("pattern", pattern);

            // Only the first non-excluded content type is sent. "application" maps to "Text", and
            // an unknown value or no content filter at all sends 0.
            List<String> contentTypes = getContentTypes();
            if (contentTypes != null && contentTypes.size() > 0) {
                switch (contentTypes.get(0)) {
                    case "image":
                        pattern2.put("type", "Image");
                        break;
                    case "audio":
                        pattern2.put("type", "Audio");
                        break;
                    case "video":
                        pattern2.put("type", "Video");
                        break;
                    case "application":
                        pattern2.put("type", "Text");
                        break;
                    default:
                        pattern2.put("type", 0);
                        break;
                }
            } else {
                pattern2.put("type", 0);
            }
            // Sent only for the date choices getDateRange handles; both ends go as ISO 8601
            // strings built from the range's instants.
            Pair<Date, Date> dateRange = getDateRange();
            if (dateRange != null) {
                pattern2.put("dateFrom", DateUtils.formatIso8601(dateRange.first.getTime()));
                pattern2.put("dateTo", DateUtils.formatIso8601(dateRange.second.getTime()));
            }

            // Tags are sent as id arrays, so the server applies them here, while the cache path
            // filters tags in code after reading.
            XwCloudTag[] tags = getIncludedTags();
            if (tags != null && tags.length > 0) {
                JSONArray tagsArray = new JSONArray();
                for (XwCloudTag tag : tags) {
                    tagsArray.put(tag.getId());
                }
                pattern2.put("tags", tagsArray);
            }
            XwCloudTag[] excludedTags = getExcludedTags();
            if (excludedTags != null && excludedTags.length > 0) {
                JSONArray excludedTagsArray = new JSONArray();
                for (XwCloudTag tag : excludedTags) {
                    excludedTagsArray.put(tag.getId());
                }
                pattern2.put("excludedTags", excludedTagsArray);
            }

            obj.put("searchFilter", pattern2);

            // A folder id scopes the search, and the recursive filter then decides about
            // subfolders; without one the whole tree is searched.
            if (folderId != null) {
                obj.put("folderId", folderId);
                obj.put("includeSubfolders", isRecursive());
            } else {
                obj.put("includeSubfolders", true);
            }

            // Newest-modified first, with count and offset taken from paging so the server pages
            // the results.
            JSONObject sort = new JSONObject();
            sort.put("field", "modified");
            sort.put("order", "DESC");
            obj.put("sort", sort);
            obj.put("count", paging.getPageSize());
            obj.put("offset", paging.getOffset());

            Future<Object> future = XwRestRequest.newBuilder(context, XwCloudRequestBuilder.class)
                    .searchCloudList(obj, 10000)
                    .setRequiresToken()
                    .setEnableLogging()
                    .build().runSyncWithReference();
            // Kept in the field while get blocks, so cancelPending can abort the wait from another
            // thread; it is cleared once an answer arrives.
            this.pendingFuture = future;
            Object response = future != null ? future.get() : null;
            this.pendingFuture = null;

            // Any response other than a JSONObject, including the null from a null future, leaves
            // the result empty.
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                CloudFileTable fileTable = new CloudFileTable();
                // Without a fileList nothing is saved and the result stays empty.
                if (!json.isNull("fileList")) {
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    long timestamp = System.currentTimeMillis();
                    try {
                        JSONArray fileList = json.getJSONArray("fileList");
                        // saveFiles writes the whole list inside one transaction opened here.
                        db.beginTransaction();
                        fileTable.saveFiles(context, db, fileList, user.getId(), timestamp);
                        // Marked successful right after saving and before the list is walked, so
                        // the saved rows commit at endTransaction even if building the result
                        // objects below throws partway.
                        db.setTransactionSuccessful();
                        for (int i = 0; i < fileList.length(); i++) {
                            JSONObject fileObj = fileList.getJSONObject(i);
                            // Entries without an id are skipped, since they could not be looked up
                            // again in the cache.
                            String fileId = fileObj.optString("id", "");
                            if (fileId.isEmpty()) continue;
                            XwCloudFile file = new XwCloudFile();
                            file.setCloudId(fileId);
                            // The numeric id is the String hashCode of the cloud id, so the same
                            // cloud id always maps to the same number, though two ids may share
                            // one.
                            file.setId(fileId.hashCode());
                            // Each optional field is set only when present and not JSON null;
                            // otherwise the XwCloudFile keeps its default.
                            if (!fileObj.isNull("folderId")) file.setFolderId(fileObj.getString("folderId"));
                            if (!fileObj.isNull("contentType"))
                                file.setType(fileObj.getString("contentType"));
                            if (!fileObj.isNull("contentSubtype"))
                                file.setSubtype(fileObj.getString("contentSubtype"));
                            if (!fileObj.isNull("size")) file.setSize(fileObj.getLong("size"));
                            if (!fileObj.isNull("version"))
                                file.setRevision(fileObj.getInt("version"));
                            if (!fileObj.isNull("typeId")) file.setTypeId(fileObj.getInt("typeId"));
                            if (!fileObj.isNull("name")) file.setName(fileObj.getString("name"));
                            if (!fileObj.isNull("created"))
                                file.setCreatedTime(DateUtils.parseDate(fileObj.getString("created")));
                            if (!fileObj.isNull("modified"))
                                file.setModifiedTime(DateUtils.parseDate(fileObj.getString("modified")));
                            if (!fileObj.isNull("expiryDate"))
                                file.setExpiryDate(DateUtils.parseDate(fileObj.getString("expiryDate")));
                            if (!fileObj.isNull("isFavorite"))
                                file.setFavorite(fileObj.getBoolean("isFavorite"));
                            if (!fileObj.isNull("isShared"))
                                file.setShared(fileObj.getBoolean("isShared"));
                            if (!fileObj.isNull("isOffline"))
                                file.setOffline(fileObj.getBoolean("isOffline"));
                            if (!fileObj.isNull("status")) file.setState(fileObj.getInt("status"));
                            if (!fileObj.isNull("checksum"))
                                file.setChecksum(fileObj.getString("checksum"));
                            if (!fileObj.isNull("folderRefId")) {
                                String folderRefId = fileObj.getString("folderRefId");
                                file.setFolderRefId(folderRefId);
                            }
                            // call reads only the cloud id of these objects; the other fields are
                            // filled for any other caller.
                            result.add(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Ends the transaction once the block is left, committing only if
                        // setTransactionSuccessful was reached.
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps tag filters that are not excluded to their tags. It returns null when criteriaFilters
     * is null and an empty array when none match. Every filter whose item is an XwCloudTag must be
     * an XwCloudTagFilter, or storing it into the typed array throws ArrayStoreException.
     */
    public final XwCloudTag[] getIncludedTags() {
        if (criteriaFilters == null) return null;
        return Arrays.stream(Arrays.stream(criteriaFilters)
                .filter(f -> f.getItem() instanceof XwCloudTag && !f.isExcluded())
                .toArray(XwCloudTagFilter[]::new))
                .map(f -> f.getItem())
                .toArray(XwCloudTag[]::new);
    }

    /**
     * Mirror of getIncludedTags for excluded tag filters, with the same null, empty and type
     * rules.
     */
    public final XwCloudTag[] getExcludedTags() {
        if (criteriaFilters == null) return null;
        return Arrays.stream(Arrays.stream(criteriaFilters)
                .filter(f -> f.getItem() instanceof XwCloudTag && f.isExcluded())
                .toArray(XwCloudTagFilter[]::new))
                .map(f -> f.getItem())
                .toArray(XwCloudTag[]::new);
    }

    /**
     * True as soon as a non-excluded XwCloudRecursiveFilter is found. A null array or no such
     * filter gives false, so subfolders are left out of a remote search that has a folder id.
     */
    public final boolean isRecursive() {
        if (folderFilters == null) return false;
        for (IXwSearchFilter f : folderFilters) {
            if (f instanceof XwCloudRecursiveFilter && !f.isExcluded()) return true;
        }
        return false;
    }

    /**
     * True unless a non-excluded XwCloudFolderFilter is present, and a null array counts as all
     * folders. It picks between the two SQL shapes in queryLocalFiles.
     */
    public final boolean isAllFolders() {
        if (folderFilters == null) return true;
        for (IXwSearchFilter f : folderFilters) {
            if (f instanceof XwCloudFolderFilter && !f.isExcluded()) return false;
        }
        return true;
    }

    /**
     * Returns the items of non-excluded content-type filters in array order, and each item must be
     * a String or the cast throws. The result is null when criteriaFilters is null and may be
     * empty otherwise.
     */
    public final List<String> getContentTypes() {
        if (criteriaFilters == null) return null;
        List<String> result = new ArrayList<>();
        for (IXwSearchFilter f : criteriaFilters) {
            if (f instanceof XwCloudContentTypeFilter && !f.isExcluded()) {
                result.add((String) f.getItem());
            }
        }
        return result;
    }

    /**
     * Only the first non-excluded date filter counts, and only YESTERDAY and LAST_7_DAYS give a
     * range. Any other item returns null, so no dates are sent, and in both ranges the end is the
     * current moment.
     */
    public final Pair<Date, Date> getDateRange() {
        if (criteriaFilters == null) return null;
        XwCloudDateFilter[] dateFilters = Arrays.stream(criteriaFilters)
                .filter(f -> f instanceof XwCloudDateFilter && !f.isExcluded())
                .toArray(XwCloudDateFilter[]::new);
        if (dateFilters.length > 0) {
            // Uses the default time zone, so the midnight set below is local midnight.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            switch (dateFilters[0].getItem()) {
                case YESTERDAY: {
                    // Start is yesterday at 00:00 and end is now. Example: on Wednesday at 15:30
                    // the range runs from Tuesday 00:00 to Wednesday 15:30.
                    Calendar endDate = (Calendar) calendar.clone();
                    Calendar startDate = (Calendar) endDate.clone();
                    startDate.set(Calendar.MILLISECOND, 0);
                    startDate.set(Calendar.SECOND, 0);
                    startDate.set(Calendar.MINUTE, 0);
                    startDate.set(Calendar.HOUR_OF_DAY, 0);
                    startDate.add(Calendar.DATE, -1);
                    return new Pair<>(startDate.getTime(), endDate.getTime());
                }
                case LAST_7_DAYS: {
                    // Start moves back one day and then seven more, to eight days before today's
                    // midnight. Example: Wednesday at 15:30 gives the Tuesday of the previous week
                    // at 00:00 through Wednesday 15:30.
                    Calendar endDate = (Calendar) calendar.clone();
                    Calendar startDate = (Calendar) endDate.clone();
                    startDate.set(Calendar.MILLISECOND, 0);
                    startDate.set(Calendar.SECOND, 0);
                    startDate.set(Calendar.MINUTE, 0);
                    startDate.set(Calendar.HOUR_OF_DAY, 0);
                    startDate.add(Calendar.DATE, -1);
                    startDate.add(Calendar.DATE, -7);
                    return new Pair<>(startDate.getTime(), endDate.getTime());
                }
            }
        }
        return null;
    }

    /**
     * Re-reads files by cloud id. buildFilesByIdsQuery receives the ids, and only the user id and
     * paging limit are bound as arguments. Row mapping and per-row error handling match
     * queryLocalFiles, without the tag checks.
     */
    public final List<XwCloudFile> queryCachedFiles(XwUser user, List<String> fileIds, NewsQuery paging) {
        String sql = CloudFileTable.buildFilesByIdsQuery(user.getPreferences(), fileIds, true);
        List<XwCloudFile> result = new ArrayList<>();
        Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(sql,
                new String[]{Long.toString(user.getId()), Integer.toString(paging.getLimit())});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    XwCloudFile file = new XwCloudFile();
                    file.readFromCursor(cursor, 0);
                    file.setFolderPath(cursor.getString(25));
                    result.add(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return result;
    }
}

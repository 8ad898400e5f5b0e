/*
 * Keeps the local contact table and the server in step and reports the results to a single
 * listener. requestContacts, fetchContact, the create, update, upload, delete and move calls and
 * load each hand a task to scheduleRequest. Their tasks call the server synchronously with runSync
 * and write ContactTable, inside a transaction where several rows are stored, then post the
 * outcome through getUiHandler to the notify methods or a given consumer. The notify methods
 * forward only when a callback is set. Reads post the cached rows first and, when a server pass
 * follows, post again from the table; on failure they repost the cached rows with the error. Write
 * calls report null on success, otherwise an error text.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwContactRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contacts of the address book: reads them from tbl_contact, syncs folder pages and single
 * contacts with the server (contact endpoints of XwContactRequestBuilder) and sends creates,
 * updates, moves and deletes. Work runs on the request pool; every result reaches the callback on
 * the UI thread.
 */
public class ContactRepository extends XwRestApi {
    /**
     * One listener only: a second setCallback replaces the first, and results posted while it is
     * null are dropped.
     */
    private ContactRefreshListener callback;

    public ContactRepository(Context context, BasePermissionFragment fragment) {
        super(context, fragment);
    }

    public ContactRefreshListener getCallback() {
        return callback;
    }

    public void setCallback(ContactRefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Posts the cached rows of the folder page first; with syncRemote the page is fetched from the
     * server (a folder id of 0 or less asks for all contacts, as the request builder reads it),
     * stored and posted again. Pages are cumulative: the list covers everything from the start up
     * to the end of range.
     */
    public void requestContacts(BasePermissionFragment fragment, boolean syncRemote, long folderId, long timestamp, NewsQuery range, String filter) {
        // Without a range the first page of DEFAULT_PAGE_SIZE is used.
        final int offset = range != null ? range.getOffset() : 0;
        final int limit = range != null ? range.getLimit() : NewsQuery.DEFAULT_PAGE_SIZE;
        scheduleRequest(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (getContext() == null || user == null) {
                return null;
            }
            ContactTable table = new ContactTable();
            // Reads offset + limit rows, e.g. offset 40 and limit 20 return the first 60, so the
            // list grows page by page.
            List cached = table.search(BaseApplication.getReadableDatabase2(), filter, user.getId(), folderId, offset + limit);
            boolean remote = syncRemote;
            // hasNext is true when a server pass follows, or when the cache filled the whole
            // window (60 of 60 rows).
            getUiHandler().post(() -> notifyContacts(cached, remote || cached.size() >= offset + limit, null));
            if (!remote) {
                return null;
            }
            try {
                // Server pages are counted from the offset, e.g. offset 40 with limit 20 gives
                // page 2; a limit of 0 asks for page 0 instead of dividing by zero.
                int page = limit > 0 ? offset / limit : 0;
                Object result = XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class)
                        .getContactList(folderId, page, limit).setRequiresToken().build().runSync();
                if (result instanceof JSONObject) {
                    JSONArray contacts = ((JSONObject) result).optJSONArray("contactList");
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    try {
                        db.beginTransaction();
                        table.insertContacts(getContext(), db, contacts, user.getId(), timestamp, true);
                        // A first page that holds the whole folder tells which rows are gone.
                        if (offset == 0 && contacts != null && contacts.length() < limit && folderId > 0) {
                            // For example, offset 0 and limit 50 with 12 rows back passes the
                            // check; 50 rows back, or folder 0 (all contacts), does not.
                            table.deleteStale(db, timestamp, folderId, true);
                        }
                        // Without setTransactionSuccessful, endTransaction rolls back the inserts
                        // and any deletion.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Read again from the table so the posted list keeps the filter and includes
                    // the rows before the offset.
                    List loaded = table.search(BaseApplication.getReadableDatabase2(), filter, user.getId(), folderId, offset + limit);
                    // A full page (at least limit rows) suggests another one; a short page ends
                    // paging.
                    boolean hasNext = contacts != null && contacts.length() >= limit;
                    getUiHandler().post(() -> notifyContacts(loaded, hasNext, null));
                }
            } catch (XwApiException e) {
                // A failure reposts the cached list with hasNext false, so the listener stops
                // waiting for more.
                getUiHandler().post(() -> notifyContacts(cached, false, e.getError()));
            } catch (Exception e) {
                getUiHandler().post(() -> notifyContacts(cached, false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /**
     * Posts the stored contact (as a one-element list, empty when unknown); with syncRemote its
     * details are fetched from the server, stored and posted again.
     */
    public void fetchContact(BasePermissionFragment fragment, boolean syncRemote, long contactId, boolean isDeviceContact) {
        scheduleRequest(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (getContext() == null || user == null) {
                return null;
            }
            ContactTable table = new ContactTable();
            // asList turns a null from findById into an empty list, so listeners can test isEmpty.
            List cached = asList(table.findById(getContext(), contactId));
            // Device contacts and ids of 0 or below are only read locally.
            boolean remote = syncRemote && !isDeviceContact && contactId > 0;
            // hasNext true tells the listener that a fresher copy will follow.
            getUiHandler().post(() -> notifyContacts(cached, remote, null));
            if (!remote) {
                return null;
            }
            try {
                Object result = XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class)
                        .getContactDetails(contactId).setRequiresToken().build().runSync();
                if (result instanceof JSONObject) {
                    // A response without a contact object stores nothing but still reposts the
                    // stored copy, now with hasNext false.
                    JSONObject contact = ((JSONObject) result).optJSONObject("contact");
                    if (contact != null) {
                        JSONArray rows = new JSONArray();
                        rows.put(contact);
                        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                        try {
                            db.beginTransaction();
                            // Stamped with getSyncTimestamp, which the caller may set beforehand,
                            // as the detail screen does.
                            table.insertContacts(getContext(), db, rows, user.getId(), getSyncTimestamp(), false);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                    List loaded = asList(table.findById(getContext(), contactId));
                    getUiHandler().post(() -> notifyContacts(loaded, false, null));
                }
            } catch (XwApiException e) {
                getUiHandler().post(() -> notifyContacts(cached, false, e.getError()));
            } catch (Exception e) {
                getUiHandler().post(() -> notifyContacts(cached, false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /**
     * Runs sendContact on the request pool; the result arrives as onSyncFinished.
     */
    public void createContact(XwContact contact) {
        scheduleRequest(() -> {
            sendContact(contact, true);
            return null;
        });
    }

    public void updateContact(XwContact contact) {
        scheduleRequest(() -> {
            sendContact(contact, false);
            return null;
        });
    }

    /**
     * Sends the contact, then stores the server's copy (or the sent data with the returned id).
     */
    public final void sendContact(XwContact contact, boolean create) {
        XwUser user = BaseApplication.getCurrentUser();
        if (getContext() == null || user == null) {
            return;
        }
        try {
            // toJson gives the body for both create and update; an update addresses the contact by
            // getId.
            JSONObject data = contact.toJson();
            XwContactRequestBuilder builder = XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class);
            Object result = (create ? builder.createContact(data) : builder.updateContact(contact.getId(), data))
                    .setRequiresToken().build().runSync();
            if (result instanceof JSONObject) {
                JSONObject response = (JSONObject) result;
                JSONObject stored = response.optJSONObject("contact");
                // When the server does not send the contact back, the sent JSON is stored, with
                // the response's id or, failing that, the contact's own, e.g. an update answered
                // with {} keeps its current id.
                if (stored == null) {
                    stored = data;
                    stored.put("id", response.optLong("id", contact.getId()));
                }
                JSONArray rows = new JSONArray();
                rows.put(stored);
                SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                try {
                    db.beginTransaction();
                    new ContactTable().insertContacts(getContext(), db, rows, user.getId(), getSyncTimestamp(), false);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Success is reported only after the local copy is stored, so a reload right after
                // sees it.
                getUiHandler().post(() -> notifySync(null));
            }
        } catch (XwApiException e) {
            getUiHandler().post(() -> notifySync(errorText(e.getError())));
        } catch (Exception e) {
            getUiHandler().post(() -> notifySync(errorText(XwApiError.Companion.genericError(e))));
        }
    }

    /**
     * Sends a new picture (JPEG) for the contact; done hears null on success, else the error, on
     * the UI thread. The contact's stored modification time moves on, so its cached avatar is
     * loaded again.
     */
    public void uploadImage(long contactId, java.io.ByteArrayOutputStream image, java.util.function.Consumer<XwApiError> done) {
        scheduleRequest(() -> {
            if (getContext() == null) {
                return null;
            }
            try {
                XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class)
                        .updateContactImage(contactId, image).setRequiresToken().build().runSync();
                // Reached only after the upload succeeded; a failed upload leaves the stored time
                // as it was.
                new ContactTable().updateModified(getContext(), BaseApplication.getWritableDatabase2(), contactId, System.currentTimeMillis());
                getUiHandler().post(() -> done.accept(null));
            } catch (XwApiException e) {
                getUiHandler().post(() -> done.accept(e.getError()));
            } catch (Exception e) {
                getUiHandler().post(() -> done.accept(XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /**
     * The server goes first; local rows are removed only when it answered with a JSON object.
     */
    public void deleteContacts(List contacts, long folderId) {
        scheduleRequest(() -> {
            if (getContext() == null) {
                return null;
            }
            try {
                Object result = XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class)
                        .deleteContacts(idArray(contacts)).setRequiresToken().build().runSync();
                if (result instanceof JSONObject) {
                    new ContactTable().deleteContacts(BaseApplication.getWritableDatabase2(), contacts);
                    getUiHandler().post(() -> notifyDelete(null));
                }
            } catch (XwApiException e) {
                getUiHandler().post(() -> notifyDelete(errorText(e.getError())));
            } catch (Exception e) {
                getUiHandler().post(() -> notifyDelete(errorText(XwApiError.Companion.genericError(e))));
            }
            return null;
        });
    }

    public void moveContacts(List contacts, long folderId, long targetFolderId) {
        scheduleRequest(() -> {
            if (getContext() == null) {
                return null;
            }
            try {
                Object result = XwRestRequest.newBuilder(getContext(), XwContactRequestBuilder.class)
                        .moveContacts(targetFolderId, idArray(contacts)).setRequiresToken().build().runSync();
                if (result instanceof JSONObject) {
                    // Local rows move to targetFolderId only after the server accepted the move.
                    new ContactTable().moveToFolder(getContext(), BaseApplication.getWritableDatabase2(), contacts, targetFolderId);
                    getUiHandler().post(() -> notifyMove(null));
                }
            } catch (XwApiException e) {
                getUiHandler().post(() -> notifyMove(errorText(e.getError())));
            } catch (Exception e) {
                getUiHandler().post(() -> notifyMove(errorText(XwApiError.Companion.genericError(e))));
            }
            return null;
        });
    }

    /**
     * Loads the contact's picture (from the device's address book for device contacts).
     */
    public void load(long contactId, boolean isDeviceContact) {
        scheduleRequest(new ContactAvatarLoader(this, contactId, isDeviceContact, false));
    }

    /**
     * Ids in list order, e.g. contacts 5 and 9 give [5,9]; each element must be an XwContact or
     * the cast throws.
     */
    public static JSONArray idArray(List contacts) {
        JSONArray ids = new JSONArray();
        for (Object contact : contacts) {
            ids.put(((XwContact) contact).getId());
        }
        return ids;
    }

    /**
     * Never null: a null contact gives an empty list.
     */
    public static List asList(XwContact contact) {
        List list = new ArrayList();
        if (contact != null) {
            list.add(contact);
        }
        return list;
    }

    /**
     * Prefers the message and falls back to the error code when the message is null.
     */
    public static String errorText(XwApiError error) {
        return error.getMessage() != null ? error.getMessage() : error.getCode();
    }

    /**
     * Runs on the UI thread via getUiHandler; the result is dropped when no callback is set.
     */
    public final void notifyContacts(List contacts, boolean hasNext, XwApiError error) {
        if (callback != null) {
            callback.onContactsLoaded(contacts, hasNext, error);
        }
    }

    public final void notifySync(String message) {
        if (callback != null) {
            callback.onSyncFinished(message);
        }
    }

    public final void notifyDelete(String message) {
        if (callback != null) {
            callback.onDeleteFinished(message);
        }
    }

    public final void notifyMove(String message) {
        if (callback != null) {
            callback.onMoveFinished(message);
        }
    }
}

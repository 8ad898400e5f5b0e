package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwAuthRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The signed-in user's avatar and the stored accounts. Results reach the listener on the UI
 * thread: avatars through onAvatarLoaded, account changes through onAccountsChanged.
 */
public class AccountApi extends XwRestApi {

    /** Reason given to onAccountsChanged when a stored account was removed. */
    public static final String REASON_DELETED = "deleted";
    /** The error code onAvatarLoaded gets when the avatar could not be stored. */
    public static final String AVATAR_ERROR = "E_UNKNOWN_ERROR";

    public AccountCallback2 listener;

    public AccountApi(Context context) {
        super(context, null);
    }

    public final AccountCallback2 getListener() {
        return listener;
    }

    public final void setListener(AccountCallback2 listener) {
        this.listener = listener;
    }

    public final void setCallback(AccountCallback2 listener) {
        setListener(listener);
    }

    /** Loads the avatar: the cached one, else the one from the user's primary contact. */
    public final void load() {
        scheduleRequest(new AvatarLoader(this));
    }

    public final void loadAvatar() {
        load();
    }

    /**
     * Keeps a new avatar for the signed-in user in place of the cached one and shows it; null
     * removes the cached avatar, so the next load fetches it again.
     */
    public final void setAvatar(Bitmap bitmap) {
        scheduleRequest(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            CacheEntry entry = new AttachmentStore(getContext(), user.getId()).directory(String.valueOf(user.getId())).getEntry("avatar.jpg");
            boolean stored;
            try {
                File file = entry.touchFile();
                if (bitmap == null) {
                    stored = !file.exists() || file.delete();
                } else {
                    try (OutputStream out = new FileOutputStream(file)) {
                        stored = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                stored = false;
            }
            final boolean ok = stored;
            getUiHandler().post(() -> {
                if (listener == null) {
                    return;
                }
                if (!ok) {
                    listener.onAvatarLoaded(null, true, false, AVATAR_ERROR);
                } else if (bitmap != null) {
                    listener.onAvatarLoaded(bitmap, false, false, null);
                } else {
                    load();
                }
            });
            return null;
        });
    }

    /**
     * Removes a stored account with its data, then reports the change: as a logout does for the
     * account, its push subscriptions and its tokens end on the server, and its files, user data,
     * team rooms and user row are deleted.
     */
    public final void deleteAccount(IXwAccount account) {
        scheduleRequest(() -> {
            Context context = getContext();
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            XwUser user = new CustomerDao().findById(db, account.getId());
            if (user != null) {
                for (String token : new String[]{user.getNickname(), user.getOrganization()}) {
                    try {
                        new SubscriptionTask(new SubscriptionStore(context), SubscriptionAction.DELETE_SUBSCRIPTION, null, token).call();
                        XwRestRequest.newBuilder(context, XwAuthRequestBuilder.class).deleteToken()
                                .setRequiresToken(token).setEnableLogging().build().runSync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PayrollManager.dropPayroll(context, user.getId(), true, null, null);
                UserDataTable.deleteForUser(user.getId());
                new PreferenceDao().deleteByUser(context, db, user.getId());
            }
            new CustomerDao().deleteUser(context, db, account.getId());
            getUiHandler().post(() -> {
                if (listener != null) {
                    listener.onAccountsChanged(account, REASON_DELETED);
                }
            });
            return null;
        });
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the dashboard of the signed-in user from the module table: the account card first, then
 * one card per module the user may read, in the table's sort order, then the wiki's. Each item carries the card
 * type (its position value, which the card adapter maps to a card layout) and the number of
 * columns the card spans (its view type). The items go into the given list, which is then handed
 * to the callback on the main thread; without a signed-in user the list stays empty and an error
 * is reported. With refresh set, every item gets a fresh uid, so each card loads its content again.
 */
public class UserLoader implements Callable<List<XwModuleDashboardItem>> {

    /** Card types: the card adapter picks the card layout by these. */
    public static final int CARD_ACCOUNT = 33;
    public static final int CARD_MAILBOX = 49;
    public static final int CARD_CLOUD = 65;
    public static final int CARD_INFO = 81;
    public static final int CARD_NEWS = 97;
    public static final int CARD_CALENDAR = 113;
    public static final int CARD_TASKS = 129;
    public static final int CARD_WEATHER = 145;
    public static final int CARD_MORE = 17;

    /** Receives the loaded items on the main thread. */
    public interface Callback {
        void onUsersLoaded(List usersList, XwApiError error);
    }

    public final Context context;
    public final Callback callback;
    public final boolean refresh;
    public final List<XwModuleDashboardItem> items;

    public UserLoader(Context context, Callback callback, boolean refresh, ArrayList items) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.refresh = refresh;
        this.items = items;
    }

    @Override
    public List<XwModuleDashboardItem> call() {
        XwApiError error = null;
        items.clear();
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            error = new XwApiError("", 0, XwApiError.CLIENT_LOGIN_USER_NOT_FOUND, null, context, null, null);
        } else {
            boolean hasScan = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            List<XwModule> modules = new ModuleTable().getDashboardModules(context, BaseApplication.getReadableDatabase2(), user.getId(), hasScan, false, true);
            XwModule account = XwModule.create(-6L, String.valueOf(-6), user.getDisplayName(), null, null, true, 0, "account", null);
            items.add(createItem(user, account, CARD_ACCOUNT, 2));
            for (XwModule module : modules) {
                int card = cardOf(module);
                items.add(createItem(user, module, card, spanOf(card)));
            }
            // The wiki (id 102) is no core module, so the table's dashboard list leaves it out; its info card shows it.
            XwModule wiki = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(102), user.getId());
            if (wiki != null && wiki.getPermissions().canRead()) {
                items.add(createItem(user, wiki, CARD_INFO, spanOf(CARD_INFO)));
            }
        }
        final List<XwModuleDashboardItem> result = items;
        final XwApiError loadError = error;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onUsersLoaded(result, loadError));
        }
        return result;
    }

    private XwModuleDashboardItem createItem(XwUser user, XwModule module, int card, int span) {
        XwModuleDashboardItem item = new XwModuleDashboardItem();
        item.setId(module.getId());
        item.setUserId(user.getId());
        item.bindModule(module);
        item.setPosition(card);
        item.setViewType(span);
        if (refresh) {
            item.regenerateUid();
        }
        return item;
    }

    /** The card type for a module id; modules without a card of their own get the plain card. */
    public static int cardOf(XwModule module) {
        switch ((int) module.getId()) {
            case 1:
                return CARD_MAILBOX;
            case 6:
                return CARD_CLOUD;
            case 102:
                return CARD_INFO;
            case 14:
            case 18:
            case 20:
                return CARD_NEWS;
            case 4:
                return CARD_CALENDAR;
            case 15:
                return CARD_TASKS;
            case 13:
                return CARD_WEATHER;
            default:
                return CARD_MORE;
        }
    }

    /** Columns a card spans; the news card takes a whole row in wide grids anyway. */
    public static int spanOf(int card) {
        switch (card) {
            case CARD_NEWS:
                return 4;
            case CARD_WEATHER:
            case CARD_MORE:
                return 1;
            default:
                return 2;
        }
    }
}

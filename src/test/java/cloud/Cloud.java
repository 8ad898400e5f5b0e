package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import start.App;
import unnamed.CloudMasterFragment;

/** The cloud module as a user reaches it in the started app: the dashboard card, the folder drawer, the file list. */
final class Cloud {
    private Cloud() {
    }

    /** Anna signed in, the cloud opened from the dashboard and its folder tree loaded. */
    static CloudMasterFragment open(App app) throws Exception {
        // the device is online: its active network offers internet access
        ConnectivityManager network = app.main.getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet());
        CloudMasterFragment cloud = app.open("Cloud", CloudMasterFragment.class);
        App.waitForRequest("GET cloud/GetFolderList");
        return cloud;
    }

    private static NetworkCapabilities internet() {
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN}) {
            shadowOf(internet).addCapability(capability);
        }
        return internet;
    }

    /**
     * Waits for the condition while the device's connectivity service tells each network callback
     * the app (its WorkManager) registers that the internet is there.
     */
    static void whileOnline(App app, BooleanSupplier condition) throws Exception {
        ConnectivityManager network = app.main.getSystemService(ConnectivityManager.class);
        waitFor(() -> {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network.getActiveNetwork(), internet());
            }
            return condition.getAsBoolean();
        });
    }

    /** Opens the folder drawer with the toolbar's navigation button. */
    static ViewGroup drawer(App app, CloudMasterFragment cloud) throws Exception {
        DrawerLayout drawer = app.main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = cloud.requireView().findViewById(R.id.toolbar);
        if (!drawer.isDrawerOpen(Gravity.START)) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        // the drawer slides as the host draws its frames (computeScroll)
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        return app.main.findViewById(R.id.left_drawer_layout_container);
    }

    /** Waits until the app has sent no request to the stand-in for a while (its answers shown). */
    static void settle() throws Exception {
        ApiServer api = ApiServer.start();
        int[] seen = {-1, 0};
        waitFor(() -> {
            int count = api.requests().size();
            seen[1] = count == seen[0] ? seen[1] + 1 : 0;
            seen[0] = count;
            return seen[1] >= 10;
        });
    }

    /** Taps the view showing the text below the root: a clickable one first (a button), else the nearest clickable parent. */
    static void tap(View root, String text) throws Exception {
        waitFor(() -> App.find(root, text) != null);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = App.find(root, text);
        for (View candidate : found) {
            if (candidate.isShown() && candidate.isClickable()) {
                view = candidate;
            }
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the drawer, taps the folder and waits for its files. */
    static void folder(App app, CloudMasterFragment cloud, String name) throws Exception {
        DrawerLayout drawer = app.main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = cloud.requireView().findViewById(R.id.toolbar);
        tap(drawer(app, cloud), name);
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START) && !drawer.isDrawerOpen(Gravity.START)
                    && name.contentEquals(toolbar.getTitle()) && cloud.loadingLayout.getVisibility() != View.VISIBLE;
        });
    }

    /** The rows the file list shows once it shows the text. */
    static List<String> rowsWith(CloudMasterFragment cloud, String text) throws Exception {
        waitFor(() -> App.rows(cloud.recyclerView).stream().anyMatch(row -> row.contains(text)));
        return App.rows(cloud.recyclerView);
    }

    /** The list row showing the text. */
    static View row(CloudMasterFragment cloud, String text) throws Exception {
        waitFor(() -> App.find(cloud.recyclerView, text) != null);
        View view = App.find(cloud.recyclerView, text);
        while (view.getParent() != cloud.recyclerView) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the menu button of the row showing the text, which opens the file's action sheet. */
    static void menu(CloudMasterFragment cloud, String text) throws Exception {
        row(cloud, text).findViewById(R.id.btn_cloud_menu).performClick();
    }

    /** Anna's cloud in the stand-in's store. */
    static JSONObject store() {
        return api().store.account(1001).optJSONObject("cloud");
    }

    static ApiServer api() {
        try {
            return ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored file or folder ("files", "folders") with this name, or null. */
    static JSONObject item(String kind, String name) {
        JSONObject cloud = store();
        // the stand-in changes the store under the account's lock
        synchronized (api().store.account(1001)) {
            for (int i = 0; i < cloud.optJSONArray(kind).length(); i++) {
                if (cloud.optJSONArray(kind).optJSONObject(i).optString("name").equals(name)) {
                    return cloud.optJSONArray(kind).optJSONObject(i);
                }
            }
        }
        return null;
    }

    static String id(String kind, String name) {
        return item(kind, name).optString("id");
    }

    /** Opens report.pdf in "Documents" from its row's menu and checks that one viewer is started. */
    static void opensReportOnce(App app, CloudMasterFragment cloud) throws Exception {
        folder(app, cloud, "Documents");

        while (shadowOf(app.main).getNextStartedActivity() != null) {
            // activities started before (none of this job's)
        }
        menu(cloud, "report.pdf");
        tapInDialog("Open file");
        whileOnline(app, () -> shadowOf(app.main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.main).getNextStartedActivity().getAction());
        // the action runs once
        assertNull(shadowOf(app.main).getNextStartedActivity());
    }

    /** The dialog or sheet on top (its own window), once it shows the text. */
    static View dialog(String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text in the dialog or sheet on top. */
    static void tapInDialog(String text) throws Exception {
        tap(dialog(text), text);
    }

    /** Types the text into a dialog's text field. */
    static void type(View dialog, int field, String text) {
        ((TextInputLayout) dialog.findViewById(field)).getEditText().setText(text);
    }

    /** Picks the entry showing the text from a drop-down field, as a tap in its open list does. */
    static void pick(View dialog, int field, String text) throws Exception {
        settle();
        AutoCompleteTextView box = (AutoCompleteTextView) ((TextInputLayout) dialog.findViewById(field)).getEditText();
        ListPopupWindow list = ReflectionHelpers.getField(box, "mPopup");
        int[] position = {-1};
        // the open list shows the entry (scrolled to it)
        waitFor(() -> {
            if (!box.isPopupShowing()) {
                box.showDropDown();
            }
            for (int i = 0; position[0] < 0 && i < box.getAdapter().getCount(); i++) {
                if (texts(((ListAdapter) box.getAdapter()).getView(i, null, (ViewGroup) box.getParent())).contains(text)) {
                    position[0] = i;
                    list.setSelection(i);
                }
            }
            return position[0] >= 0 && list.getListView() != null && list.getListView().getFirstVisiblePosition() <= position[0]
                    && list.getListView().getLastVisiblePosition() >= position[0];
        });
        list.performItemClick(position[0]);
    }

    /**
     * Taps the composed element showing the text below the root, as an accessibility service does
     * (a click on the element's node).
     */
    static void tapComposed(View root, String text) throws Exception {
        AccessibilityManager accessibility = root.getContext().getSystemService(AccessibilityManager.class);
        shadowOf(accessibility).setEnabled(true);
        shadowOf(accessibility).setTouchExplorationEnabled(true);
        shadowOf(accessibility).setEnabledAccessibilityServiceList(List.of(new AccessibilityServiceInfo()));
        int[] found = {-1};
        View[] host = {null};
        waitFor(() -> {
            host[0] = composed(root);
            if (host[0] == null || host[0].getAccessibilityNodeProvider() == null) {
                return false;
            }
            found[0] = clickable(host[0].getAccessibilityNodeProvider(), AccessibilityNodeProvider.HOST_VIEW_ID, text, -1);
            return found[0] != -1;
        });
        host[0].getAccessibilityNodeProvider().performAction(found[0], AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    private static View composed(View view) {
        if (view.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = composed(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The virtual id of the clickable node (itself or its nearest clickable parent) that shows the text, or -1. */
    private static int clickable(AccessibilityNodeProvider provider, int id, String text, int clickableParent) {
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(id);
        if (node == null) {
            return -1;
        }
        int parent = node.isClickable() ? id : clickableParent;
        if (node.getText() != null && node.getText().toString().contains(text)) {
            return parent;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            long child = ReflectionHelpers.callInstanceMethod(node, "getChildId", ReflectionHelpers.ClassParameter.from(int.class, i));
            int found = clickable(provider, (int) (child >> 32), text, parent);
            if (found != -1) {
                return found;
            }
        }
        return -1;
    }

    /** Taps the toolbar's menu item (its action view, or the item itself when it sits in the overflow). */
    static void menuItem(Toolbar toolbar, int id) {
        View action = toolbar.findViewById(id);
        if (action != null && action.isShown()) {
            action.performClick();
        } else {
            toolbar.getMenu().performIdentifierAction(id, 0);
        }
    }

    /** Swipes the row of a list to the right or left with the finger, as far as the row is wide. */
    static void swipe(View row, boolean right) throws Exception {
        View list = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        float from = right ? row.getWidth() * 0.1f : row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = from + (right ? 1 : -1) * row.getWidth() * 0.08f * step;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, from + (right ? 0.8f : -0.8f) * row.getWidth(), y, 0));
    }

    /** Scrolls the list (as a finger would) until a row shows the text, and returns that row. */
    static View scrollTo(RecyclerView list, String text) throws Exception {
        int[] position = {0};
        waitFor(() -> {
            if (App.find(list, text) != null) {
                return true;
            }
            list.scrollToPosition(position[0]);
            position[0] = (position[0] + 1) % Math.max(1, list.getAdapter().getItemCount());
            return false;
        });
        View view = App.find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts below a view, shown or not. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The views of a group whose text contains the text, for a screen that is not the list. */
    static View child(ViewGroup root, String text) throws Exception {
        waitFor(() -> App.find(root, text) != null);
        return App.find(root, text);
    }
}

package tasks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.jalrinex.komfortcloud.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import start.App;

/** What the task and note tests do on screen beyond start.App: menus, the left drawer, dialogs, the stand-in's store. */
final class Ui {
    private Ui() {
    }

    /** Taps the toolbar's menu item (shown or in the overflow). */
    static void menu(Toolbar toolbar, int id) throws Exception {
        waitFor(() -> toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Opens the left drawer with the toolbar's drawer button. The drawer slides as the screen is
     * drawn, so the host's part here is to draw frames (Robolectric draws none by itself).
     */
    static void openDrawer(App app, Toolbar toolbar) throws Exception {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        drawFrames(app, true);
    }

    /** Draws the screen's frames until the left drawer has slid open or closed. */
    private static void drawFrames(App app, boolean open) throws Exception {
        View screen = app.main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = app.main.findViewById(R.id.drawer_layout);
        waitFor(() -> {
            screen.draw(frame);
            return drawer.isDrawerOpen(app.main.findViewById(R.id.left_drawer_layout_container)) == open;
        });
    }

    /**
     * Pulls the list down until it refreshes, as a finger does. The spinner's animation would run
     * as frames are drawn and hand the pull to the list's listener at its end; Robolectric draws
     * no frames, so that end is the host's part here.
     */
    static void pull(SwipeRefreshLayout list) throws Exception {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 620, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(list.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    /** Types into the field as a user does: it takes the focus, then the text. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** Picks the entry of that name (a folder's or a text) in a dropdown: opens it and taps that row. */
    static void choose(AutoCompleteTextView dropdown, String name) {
        dropdown.showDropDown();
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (name.equals(row instanceof IXwFolder ? ((IXwFolder) row).getName() : String.valueOf(row))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
    }

    /** The module's list screen once the screen on top (a detail) has closed: the list, or, where back led to the dashboard, the list opened again. */
    static <T extends Fragment> T back(App app, String card, Class<? extends Fragment> detail, Class<T> list) throws Exception {
        waitFor(() -> !detail.isInstance(app.master()));
        return list.isInstance(app.master()) ? list.cast(app.master()) : app.open(card, list);
    }

    /** Taps the row of the left drawer's list that shows the text, scrolling the list to it as a finger does; the drawer closes. */
    static void tapInDrawer(App app, String text) throws Exception {
        scrollTo(app.main.findViewById(R.id.left_drawer_layout_container).findViewById(R.id.menu_folderlist), text).performClick();
        drawFrames(app, false);
    }

    /** The list's row that shows the text, once the list shows it; the list is scrolled down to it as a finger does. */
    static View scrollTo(RecyclerView list, String text) throws Exception {
        waitFor(() -> {
            if (App.find(list, text) == null && list.canScrollVertically(1)) {
                list.scrollBy(0, 50);
            } else if (App.find(list, text) == null) {
                list.scrollToPosition(0);
            }
            return App.find(list, text) != null;
        });
        View row = App.find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A task in the stand-in's store (test data made through the store), due at the given time (0: none); its id. */
    static long addTask(long listId, String summary, long due) throws Exception {
        JSONArray tasks = ((JSONObject) store("tasks")).getJSONArray("toDoList");
        synchronized (ApiServer.start().store.account(1001)) {
            long id = 1;
            for (int i = 0; i < tasks.length(); i++) {
                id = Math.max(id, tasks.getJSONObject(i).getLong("toDoId") + 1);
            }
            JSONObject task = new JSONObject().put("toDoId", id).put("uid", "test-" + id).put("calendarId", listId)
                    .put("summary", summary).put("priority", 0).put("toDoState", "NEEDSACTION").put("recurrenceRules", new JSONArray());
            if (due > 0) {
                task.put("due", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(new Date(due)));
            }
            tasks.put(task);
            return id;
        }
    }

    /** Waits until the app's own threads are done (a list's server answer is stored), as a user waits for a list to load. */
    static void settle() throws Exception {
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("de."))));
    }

    /** Waits until the screen on top shows the text. */
    static void shows(App app, String text) throws Exception {
        waitFor(() -> app.master().getView() != null && App.find(app.master().getView(), text) != null);
    }

    /** Waits until the screen on top no longer shows the text. */
    static void gone(App app, String text) throws Exception {
        waitFor(() -> app.master().getView() != null && App.find(app.master().getView(), text) == null);
    }

    /** Taps the positive button of the alert dialog showing now. */
    static void confirm() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The dialog showing now. */
    static Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Anna's entry of the stand-in's store under the key. */
    static Object store(String key) throws Exception {
        return ApiServer.start().store.account(1001).get(key);
    }

    /** The object in the store's list whose field has the value, or null. */
    static JSONObject find(JSONArray list, String field, Object value) {
        synchronized (list) {
            for (int i = 0; i < list.length(); i++) {
                if (String.valueOf(value).equals(String.valueOf(list.optJSONObject(i).opt(field)))) {
                    return list.optJSONObject(i);
                }
            }
        }
        return null;
    }

    static View view(View root, int id) {
        return root.findViewById(id);
    }
}

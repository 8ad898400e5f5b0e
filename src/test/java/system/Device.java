package system;

import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import de.almelor.project.android.xworks.components.notification.XwFirebaseMessagingService;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.jalrinex.komfortcloud.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import start.App;
import unnamed.BasePreferencesFragment;
import unnamed.ModuleListFragment;
import unnamed.PreferenceAdapter;
import unnamed.SettingsFragment;

/**
 * What the device and Google's services do around the app in the system tests (the host's part:
 * Firebase delivering a push message or a new token, the user tapping a notification, leaving the
 * app and coming back), and the taps that reach the settings.
 */
final class Device {
    private Device() {
    }

    /** Firebase hands a push message to the app's messaging service as Play services deliver it: its data as the extras of the RECEIVE intent. */
    static void push(Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "0:" + System.nanoTime());
        data.forEach(message::putExtra);
        Robolectric.buildService(XwFirebaseMessagingService.class).create().get().handleIntent(message);
    }

    /** Firebase hands the app's messaging service a new push token. */
    static void newToken(String token) {
        Robolectric.buildService(XwFirebaseMessagingService.class).create().get()
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /** How many requests the stand-in has had so far (requests after it: request). */
    static int mark() throws Exception {
        return ApiServer.start().requests().size();
    }

    /** Waits for a request after the mark whose line ("METHOD path?query status") starts with the text. */
    static String request(int mark, String start) throws Exception {
        ApiServer api = ApiServer.start();
        waitFor(() -> find(api, mark, start) != null);
        return find(api, mark, start);
    }

    private static String find(ApiServer api, int mark, String start) {
        List<String> lines = api.requests();
        return lines.subList(mark, lines.size()).stream().filter(line -> line.startsWith(start)).findFirst().orElse(null);
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Waits for the notification with this title (not its group's summary). */
    static Notification notification(String title) throws InterruptedException {
        waitFor(() -> find(title) != null);
        return find(title);
    }

    private static Notification find(String title) {
        for (Notification notification : notifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        return null;
    }

    /** The user taps the notification: the system hands its content intent to the app's main activity. */
    static void tap(App app, Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main, intent);
    }

    /** The user leaves the app for a few seconds and comes back to it. */
    static void leaveAndReturn(App app) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(app.main);
        host.callActivityOnStop(app.main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.callActivityOnRestart(app.main);
        host.callActivityOnStart(app.main);
        host.callActivityOnResume(app.main);
    }

    /**
     * Opens the settings from the module list (the toolbar's modules button opens the right drawer).
     * The drawer gets its list when a screen comes to the front with a user signed in, which the
     * dashboard shown before the login does not: the user leaves the app and comes back first.
     */
    static SettingsFragment openSettings(App app) throws Exception {
        leaveAndReturn(app);
        app.main.findViewById(R.id.menu_modules).performClick();
        waitFor(() -> app.main.getSupportFragmentManager().findFragmentById(R.id.right_drawer_layout_container) instanceof ModuleListFragment
                && ((ModuleListFragment) app.main.getSupportFragmentManager().findFragmentById(R.id.right_drawer_layout_container)).adapter != null);
        RecyclerView modules = ((ModuleListFragment) app.main.getSupportFragmentManager().findFragmentById(R.id.right_drawer_layout_container)).recyclerView;
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        click(modules, "Settings");
        waitFor(() -> app.master() instanceof SettingsFragment && app.master().getView() != null);
        return (SettingsFragment) app.master();
    }

    /** Taps the row with this title on the settings screen in front, once the screen has loaded (its rows are bound on threads of their own). */
    static void tapRow(App app, String title) throws Exception {
        waitFor(() -> app.master() instanceof BasePreferencesFragment && position((BasePreferencesFragment) app.master(), title) >= 0
                && !appCodeRunsElsewhere());
        BasePreferencesFragment screen = (BasePreferencesFragment) app.master();
        screen.recyclerView.scrollToPosition(position(screen, title));
        click(screen.recyclerView, title);
    }

    private static boolean appCodeRunsElsewhere() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()
                    && java.util.Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("unnamed."))) {
                return true;
            }
        }
        return false;
    }

    private static int position(BasePreferencesFragment screen, String title) {
        PreferenceAdapter adapter = screen.adapter;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            XwPreferenceItem item = adapter.getItem(i);
            if (item != null && title.equals(item.getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks the list row showing the text (the row, or its nearest clickable parent). */
    static void click(RecyclerView list, String text) throws InterruptedException {
        waitFor(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    private static View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }
}

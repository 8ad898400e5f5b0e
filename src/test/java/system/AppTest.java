package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import de.almelor.project.android.xworks.app.widget.XwAppWidgetActivity;
import de.almelor.project.android.xworks.app.widget.XwAppWidgetMailboxProvider;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.ConnectivityChecker;
import unnamed.DialogHelper;
import unnamed.MailboxFragment;

/** The home-screen widget, the review request and the Recents overlay. */
@RunWith(AppHost.HostRunner.class)
public class AppTest {

    @Test
    public void mailboxWidgetAsksTheServerAndOpensMail() throws Exception {
        App app = App.signIn();
        Application context = RuntimeEnvironment.getApplication();
        // the user places the widget: the launcher binds it to the provider and opens its configure screen
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = 17;
        int mark = Device.mark();
        shadowOf(widgets).bindAppWidgetId(id, new ComponentName(context, XwAppWidgetMailboxProvider.class));
        Robolectric.buildActivity(XwAppWidgetActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        Device.request(mark, "GET message/GetAccountInfo");
        waitFor(() -> shadowOf(widgets).getViewFor(id) != null);
        View widget = shadowOf(widgets).getViewFor(id);
        assertTrue(((TextView) widget.findViewById(R.id.app_widget_total_count)).getText().toString().endsWith(" messages"));

        widget.findViewById(R.id.app_widget_card).performClick();
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals("xworks://app.komfortcloud.de/mailbox", open.getDataString());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main, open);
        waitFor(() -> app.master() instanceof MailboxFragment);
    }

    /** While the server is slow to answer, the widget's update leaves the main thread free; the figures come once it answers. */
    @Test
    public void mailboxWidgetWaitsForASlowServerOffTheMainThread() throws Exception {
        App.signIn();
        Application context = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = 18;
        int mark = Device.mark();
        // the server is slow: it answers the account info only once Anna's mailbox is free again (after 10 s at most)
        JSONObject mail = ApiServer.start().store.account(1001).getJSONObject("mail");
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        Thread slow = new Thread(() -> {
            synchronized (mail) {
                held.countDown();
                try {
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        slow.start();
        held.await();
        shadowOf(widgets).bindAppWidgetId(id, new ComponentName(context, XwAppWidgetMailboxProvider.class));
        Robolectric.buildActivity(XwAppWidgetActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        // the update went out and the main thread is back while the server still keeps its answer
        assertTrue(slow.isAlive());
        answer.countDown();
        Device.request(mark, "GET message/GetAccountInfo");
        waitFor(() -> shadowOf(widgets).getViewFor(id) != null);
        assertTrue(((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.app_widget_total_count)).getText().toString().endsWith(" messages"));
    }

    /** After ten uses (here: starts of the app) Play's review flow runs once, 10 s after the dashboard shows. */
    @Test
    public void reviewIsAskedForAfterTenStarts() throws Exception {
        App.signIn();
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityChecker review = new ConnectivityChecker();
        while (!review.shouldShow(context)) {
            XwAppMainActivityImpl again = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
            waitFor(() -> App.shows(again, "Mail"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> !review.shouldShow(context));
        assertTrue(new DialogHelper(context).getPreferences().getLong("review_requested", 0L) > 0L);
    }

    @Test
    public void recentsCoversTheScreen() throws Exception {
        App app = App.signIn();
        View overlay = app.main.findViewById(R.id.overlay);
        app.main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        waitFor(() -> true);
        assertEquals(View.GONE, overlay.getVisibility());

        app.main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        // back from Recents: the window has the focus again
        app.main.onWindowFocusChanged(true);
        assertFalse(overlay.getVisibility() == View.VISIBLE);
    }
}

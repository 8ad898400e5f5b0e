/*
 * Each test signs in with App.signIn and then acts as Firebase would through Device.push or
 * Device.newToken. It checks the result in one of two places: on the notifications shown (channel
 * id, text, and the screen that Device.tap opens), or in the ApiServer's request log and store.
 * Device.mark is taken before the push so that Device.request only matches requests sent after
 * that point. Every test shares the one server that ApiServer.start returns, along with its
 * account store.
 */
package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.app.Notification;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.TaskListFragment;

/**
 * A push message becomes a notification in its type's channel, tapping it opens its
 * screen, and a new push token reaches the server.
 */
@RunWith(AppHost.HostRunner.class)
public class NotificationTest {
    /**
     * Prefix of the deep links sent as the "intent" value. The tests pair the path's first segment
     * with a channel and a screen: cloud goes to the cloud channel, calendar to calendar, news to
     * system, and tasks to tasks.
     */
    private static final String HOST = "xworks://app.komfortcloud.de/";

    @Test
    public void cloudPushShowsNotificationThatOpensTheCloud() throws Exception {
        App app = App.signIn();
        // Each map entry becomes an extra of the RECEIVE intent. Device.notification later finds
        // the result by its "title" value.
        Device.push(Map.of("intent", HOST + "cloud/1001", "title", "Ben shared a folder", "body", "Projects 2025"));
        Notification shown = Device.notification("Ben shared a folder");
        assertEquals("de.jalrinex.komfortcloud.n-channel.cloud", shown.getChannelId());
        assertEquals("Projects 2025", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Tapping hands the notification's saved content intent to the main activity's
        // onNewIntent. waitFor then polls until the master fragment is the cloud screen.
        Device.tap(app, shown);
        waitFor(() -> app.master() instanceof CloudMasterFragment);
    }

    @Test
    public void eachTypeHasItsChannel() throws Exception {
        App app = App.signIn();
        // a notification's id is its second of arrival: each is looked at before the next comes
        Device.push(Map.of("intent", HOST + "calendar/1001", "title", "Team meeting", "body", "10:00"));
        assertEquals("de.jalrinex.komfortcloud.n-channel.calendar", Device.notification("Team meeting").getChannelId());
        Device.push(Map.of("intent", HOST + "news/1001", "title", "Maintenance", "body", "Sunday night"));
        assertEquals("de.jalrinex.komfortcloud.n-channel.system", Device.notification("Maintenance").getChannelId());
        Device.push(Map.of("intent", HOST + "tasks/1001", "title", "Invoice due", "body", "today"));
        Notification task = Device.notification("Invoice due");
        assertEquals("de.jalrinex.komfortcloud.n-channel.tasks", task.getChannelId());

        Device.tap(app, task);
        waitFor(() -> app.master() instanceof TaskListFragment);
    }

    /** The mail channel looks the message up with the session's token (the user's API URL was sent before). */
    @Test
    public void mailPushLooksTheMessageUpWithTheSessionToken() throws Exception {
        App.signIn();
        int mark = Device.mark();
        // The message is only looked up by the last path segment, 4711, which the request line
        // below waits for. The title and body are placeholders rather than the text that is shown.
        Device.push(Map.of("intent", HOST + "mailbox/1001/12/4711", "title", "{title}", "body", "{body}"));
        Device.request(mark, "GET message/convertIntId/4711");
        ApiServer api = ApiServer.start();
        // The token comes from the latest request to that path. Finding a session for it in the
        // store shows that the app sent a live session token, and the login check shows that the
        // session belongs to the signed-in account.
        String token = api.lastHeaders("message/convertIntId/4711").get("X-XWORKS-TOKEN").get(0);
        assertNotNull(api.store.session(token));
        assertEquals("anna@carrierhost.example", api.store.session(token).account.getString("login"));
    }

    /** A message without a target is dropped by the payload loader: no work, no notification. */
    @Test
    public void pushWithoutTargetShowsNothing() throws Exception {
        App.signIn();
        Device.push(Map.of("title", "Hello", "body", "no target"));
        Thread.sleep(1100); // a notification's id is its second of arrival
        Device.push(Map.of("intent", HOST + "calendar/1001", "title", "After", "body", "the empty one"));
        // The second push acts as a marker: once its notification is shown, the test checks that
        // none was made for the targetless message.
        Device.notification("After");
        // String.valueOf turns a missing title into "null", so the comparison never throws.
        assertTrue(Device.notifications().stream().noneMatch(n -> "Hello".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    @Test
    public void newPushTokenIsRegisteredForTheEnabledTypes() throws Exception {
        App.signIn();
        int mark = Device.mark();
        Device.newToken("fcm-token-4f2a");
        // The expected line includes the status, so the wait only ends on a register call that the
        // server answered with OK.
        Device.request(mark, "POST notify/register OK");
        JSONObject devices = ApiServer.start().store.findByLogin(App.ANNA).getJSONObject("notify").getJSONObject("devices");
        // Only the first device entry is read, which assumes the account has a single registered
        // device.
        JSONObject device = devices.getJSONObject(devices.keys().next());
        assertEquals("fcm-token-4f2a", device.getString("token"));
        // Exactly two types are expected, and the next lines name them.
        assertEquals(2, device.getJSONArray("types").length());
        assertTrue(device.getJSONArray("types").toString().contains("mailbox"));
        assertTrue(device.getJSONArray("types").toString().contains("cloud"));
    }
}

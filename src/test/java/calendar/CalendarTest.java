/*
 * Exercises the calendar screen after App.signIn. Tests put events straight into account 1001's
 * calendar JSON on ApiServer, open the calendar through the app and drive its views, drawer and
 * dialogs by clicks. They then check both the screen and the server's stored JSON or its request
 * log. keepSeed saves that calendar JSON as a string before each test, and restoreSeed writes a
 * parsed copy back afterwards and drops account 2001's calendar, so one test's changes never reach
 * the next. Static helpers find rows in the drawer, in lists and in list dialogs, and look up
 * stored events and calendars by name. storeEvent and the attachment setup lock the account object
 * while they change its JSON.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;
import static start.App.field;
import static start.App.type;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.components.calendarevent.master.agenda.AgendaFragment;
import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.calendarevent.master.days.SingleDayAgendaFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.days.ThreeDayAgendaFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.days.WeekDaysFragment;
import de.almelor.project.android.xworks.components.calendarevent.master.month.CalendarMonthFragment;
import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.BaseApplication;
import unnamed.CalendarDetailFragment;
import unnamed.CalendarFragment;
import unnamed.CalendarRepository;
import unnamed.DayDialog;
import unnamed.FolderAdapter;
import unnamed.JsonAttachment;
import unnamed.ListEditDialog;
import unnamed.ModuleDashboardFragment;
import unnamed.RecurrenceDeleteDialog;
import unnamed.RecurrenceDialog;

/**
 * The calendar opened from the dashboard after a login, against the stand-in: its views, an
 * event's details, creating, changing and deleting events, attachments and the calendars in the
 * drawer, and today's events on the dashboard's calendar card.
 */
@RunWith(AppHost.HostRunner.class)
public class CalendarTest {
    /**
     * The string form of account 1001's calendar object, taken before each test; as a string it is
     * unaffected by later changes to the live object.
     */
    private String seed;

    /** Each test starts from the seed calendars and events; what it changes in the store goes after it. */
    @Before
    public void keepSeed() {
        // store() throws IllegalStateException if the account has no calendar object, so a broken
        // seed fails before the test body runs.
        seed = store().toString();
    }

    @After
    public void restoreSeed() throws Exception {
        // A freshly parsed object replaces the changed one, undoing every event and calendar a
        // test added, changed or removed.
        ApiServer.start().store.account(1001).put("calendar", new JSONObject(seed));
        // Only aTeamRoomsCalendarUnderTheSameIdLeavesAnnasCalendar puts a calendar under account
        // 2001; removing the key undoes that.
        ApiServer.start().store.account(2001).remove("calendar");
    }

    @Test
    public void viewsShowTheEventsOfTheChosenCalendars() throws Exception {
        // The event lies today from 10:00 to 11:00 in calendar 301, so every view that includes
        // today can show it.
        storeEvent("Planning J46", 301, null);
        App app = App.signIn();
        CalendarFragment calendar = app.open("Calendar", CalendarFragment.class);
        // The agenda is the view shown first when the calendar opens.
        waitFor(() -> calendar.masterFragment instanceof AgendaFragment && App.shows(app.main, "Planning J46"));
        // The first event request names both calendar ids, 301 and 302, that the screen loaded.
        App.waitForRequest("GET event?calendarIds[]=301&calendarIds[]=302&start=");
        // Each pair holds a drawer row's text and the fragment class that row must put into
        // masterFragment.
        Object[][] views = {{"Day", SingleDayAgendaFragment.class}, {"3 days", ThreeDayAgendaFragment.class},
                {"Month", CalendarMonthFragment.class}, {"Agenda", AgendaFragment.class}};
        for (Object[] view : views) {
            drawerRow(app, (String) view[0]).performClick();
            // Both the class and a created view are needed before the weekday checks read its
            // widgets.
            waitFor(() -> ((Class<?>) view[1]).isInstance(calendar.masterFragment) && calendar.masterFragment.getView() != null);
            // "Today" brings the view back to today's date once its days have loaded
            waitFor(() -> App.shows(app.main, "Planning J46") || App.find(calendar.requireView(), "Today").performClick() && false);
            // the weekday names follow the dates whatever the locale's first weekday (Sunday in the host's en-US)
            if (calendar.masterFragment instanceof SingleDayAgendaFragment) {
                // The day view shows the weekday as its first two English letters in upper case,
                // e.g. WE on a Wednesday.
                assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).substring(0, 2).toUpperCase(),
                        ((SingleDayAgendaFragment) calendar.masterFragment).weekdayView.getText().toString());
            } else if (calendar.masterFragment instanceof CalendarMonthFragment) {
                // The month header sits in the toolbar frame; its first child names the first day
                // of the week of the default locale.
                ViewGroup header = (ViewGroup) ((ViewGroup) app.main.findViewById(R.id.toolbar_frame)).getChildAt(0);
                // Here the two letters keep their case, e.g. Mo for a locale whose weeks start on
                // Monday.
                assertEquals(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).substring(0, 2),
                        ((TextView) header.getChildAt(0)).getText().toString());
            }
        }
    }

    @Test
    public void anUntickedCalendarsEventsGo() throws Exception {
        // One event goes into each calendar, 301 and 302, so unticking one calendar hides only its
        // own event.
        storeEvent("Planning J46", 301, null);
        storeEvent("Workshop J46", 302, null);
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        waitFor(() -> App.shows(app.main, "Workshop J46"));
        // Team is calendar 302, so unticking its checkbox leads to an event request naming 301
        // alone.
        drawerRow(app, "Team").findViewById(R.id.checkbox).performClick();
        App.waitForRequest("GET event?calendarIds[]=301&start=");
        waitFor(() -> !App.shows(app.main, "Workshop J46") && App.shows(app.main, "Planning J46"));
        // The ticked calendar ids are kept in the user's preferences, which now list only 301.
        assertEquals(List.of(301L), BaseApplication.getCurrentUser().getPreferences().getIds());
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void theDashboardCardCountsTodaysEvents() throws Exception {
        // Emptying the events first means the card counts only the three added below.
        store().put("events", new JSONArray());
        // each lasts until midnight, so none has ended while the test runs
        String midnight = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").format(ZonedDateTime.now().plusDays(1).truncatedTo(ChronoUnit.DAYS));
        for (String summary : new String[]{"Standup J20", "Lunch J20", "Review J20"}) {
            // storeEvent returns the object it put into the stored array, so setting dtEnd here
            // changes the stored event.
            storeEvent(summary, 301, null).put("dtEnd", midnight);
        }
        App app = App.signIn();
        // The h2400dp qualifier gives the dashboard a tall screen; both the count text and the
        // last summary are checked.
        waitFor(() -> App.shows(app.main, "Events today: 3") && App.shows(app.main, "Review J20"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletShowsTheWeek() throws Exception {
        storeEvent("Planning J46", 301, null);
        App app = App.signIn();
        CalendarFragment calendar = app.open("Calendar", CalendarFragment.class);
        // Under the sw800dp landscape configuration, the drawer's Week row puts WeekDaysFragment
        // in place.
        drawerRow(app, "Week").performClick();
        waitFor(() -> calendar.masterFragment instanceof WeekDaysFragment && calendar.masterFragment.getView() != null);
        // Each poll taps Today while the event is not yet shown; the && false keeps the wait going
        // after a tap instead of ending it.
        waitFor(() -> App.shows(app.main, "Planning J46") || App.find(calendar.requireView(), "Today").performClick() && false);
    }

    @Test
    public void anEventShowsItsDetails() throws Exception {
        // Location and description are set on the stored object after storeEvent, and the detail
        // screen must show both.
        JSONObject event = storeEvent("Planning J47", 302, null).put("location", "Room 47").put("description", "Budget first");
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        app.tap("Planning J47");
        CalendarDetailFragment detail = App.waitForFragment(app.main, CalendarDetailFragment.class);
        // The detail screen loads the event by calendar id and event id.
        App.waitForRequest("GET event/302/" + event.getLong("eventId") + " OK");
        waitFor(() -> App.find(detail.requireView(), "Room 47") != null && App.find(detail.requireView(), "Budget first") != null);
        // The detail also names the event's calendar, Team, which is calendar 302.
        assertTrue(App.find(detail.requireView(), "Team") != null);
    }

    @Test
    public void anEventIsCreatedWithARecurrenceAndChanged() throws Exception {
        App app = App.signIn();
        DayDialog editor = newEvent(app, "Review J48");
        // Tapping the repetition field opens a RecurrenceDialog; its third option is chosen and
        // confirmed.
        App.find(editor.requireView(), "No repetition").performClick();
        RecurrenceDialog repeat = (RecurrenceDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) repeat.findViewById(R.id.option_3)).performClick();
        repeat.findViewById(R.id.btn_positive).performClick();
        app.tap("Save");
        App.waitForRequest("POST event OK");
        JSONObject stored = storedEvent("Review J48");
        // No calendar was chosen in the editor, so the event went into 301, the editor's preset
        // calendar.
        assertEquals(301, stored.getLong("calendarId"));
        // option_3 produced a weekly rule with a BYDAY part; the listed days themselves are not
        // checked.
        assertTrue(stored.getJSONArray("recurrenceRules").getString(0).startsWith("FREQ=WEEKLY;BYDAY="));
        waitFor(() -> App.fragment(app.main, DayDialog.class) == null && App.shows(app.main, "Review J48"));

        app.tap("Review J48");
        App.waitForFragment(app.main, CalendarDetailFragment.class);
        app.tap("Edit");
        // The edit form fills its fields after it opens; waiting for the stored summary keeps the
        // typing below from racing that fill.
        waitFor(() -> App.fragment(app.main, DayDialog.class) != null && field(App.fragment(app.main, DayDialog.class), "Summary") != null
                && field(App.fragment(app.main, DayDialog.class), "Summary").getText().toString().equals("Review J48"));
        type(field(App.fragment(app.main, DayDialog.class), "Summary"), "Review J48 moved");
        app.tap("Save");
        // The change is sent as a PUT that names the old calendar and applies to every occurrence.
        App.waitForRequest("PUT event?oldCalendarId=301&updateRecurrence=ALL OK");
        // The same eventId before and after shows the event was changed, not replaced by a new
        // one.
        assertEquals(stored.getLong("eventId"), storedEvent("Review J48 moved").getLong("eventId"));
    }

    /** Opens the editor for a new event from the calendar's Add button and types its summary. */
    static DayDialog newEvent(App app, String summary) throws Exception {
        app.open("Calendar", CalendarFragment.class);
        // the editor offers the calendars the screen has loaded (it asks for their events once they are stored)
        App.waitForRequest("GET event?calendarIds[]=301&calendarIds[]=302&start=");
        app.tap("Add");
        DayDialog editor = App.waitForFragment(app.main, DayDialog.class);
        // A non-empty Calendar field shows the editor has preset a calendar before the summary is
        // typed.
        waitFor(() -> field(editor, "Summary") != null && field(editor, "Calendar").getText().length() > 0);
        type(field(editor, "Summary"), summary);
        return editor;
    }

    /** The end date picked for an all-day event is its last day, so it is stored as the midnight after it. */
    @Test
    public void anAllDayEventEndsOnThePickedDay() throws Exception {
        App app = App.signIn();
        DayDialog editor = newEvent(app, "Trip J48");
        // The toggle makes the event all-day, so the End field opens a date picker.
        editor.requireView().findViewById(R.id.toggle_switch).performClick();
        field(editor, "End").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the preset end day, and one day later becomes the chosen last day.
        // DatePicker months run 0 to 11, hence the +1 here and the -1 in updateDate.
        LocalDate last = LocalDate.of(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1, picker.getDatePicker().getDayOfMonth()).plusDays(1);
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.tap("Save");
        App.waitForRequest("POST event OK");
        ZonedDateTime end = ZonedDateTime.parse(storedEvent("Trip J48").getString("dtEnd"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        // The stored end is the midnight after the last day, so a chosen last day d is stored as
        // the start of day d+1.
        assertEquals(last.plusDays(1).atStartOfDay(), end.toLocalDateTime());
    }

    @Test
    public void aDeletedOccurrenceLeavesTheSeriesUntilTheSeriesIsDeleted() throws Exception {
        // The daily rule gives an occurrence on every day, so the first one shown can be deleted
        // on its own.
        JSONObject event = storeEvent("Yoga J49", 301, "FREQ=DAILY");
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        // Scope row 0 deletes a single occurrence.
        deleteFirst(app, "Yoga J49", 0);
        App.waitForRequest("DELETE event/301/" + event.getLong("eventId") + "?recurrenceId=");
        waitFor(() -> App.fragment(app.main, CalendarDetailFragment.class) == null);
        // A single deletion is stored as one exception date on the series, which stays in the
        // store.
        assertEquals(1, storedEvent("Yoga J49").getJSONArray("exceptionDates").length());
        // The same request ends with deleteRecurrence=SINGLE.
        assertTrue(App.waitForRequest("DELETE event/301/" + event.getLong("eventId")).endsWith("deleteRecurrence=SINGLE OK"));

        // Scope row 2 deletes the whole series, which then disappears from the store.
        deleteFirst(app, "Yoga J49", 2);
        waitFor(() -> storedEvent("Yoga J49") == null && App.fragment(app.main, CalendarDetailFragment.class) == null);
        // Any logged request line ending in deleteRecurrence=ALL OK passes.
        assertTrue(ApiServer.start().requests().stream().anyMatch(line -> line.endsWith("deleteRecurrence=ALL OK")));
        // the stored occurrences the server no longer lists go from the screen
        waitFor(() -> !App.shows(app.main, "Yoga J49"));
    }

    @Test
    public void attachmentsAreUploadedDownloadedAndRemoved() throws Exception {
        JSONObject event = storeEvent("Workshop J50", 302, null);
        // The base path for every attachment request of this event.
        String path = "event/302/" + event.getLong("eventId") + "/attachment";
        // The picked file is written to a new temporary folder; its name must appear in the upload
        // request.
        File picked = new File(Files.createTempDirectory("picked").toFile(), "notes-j50.txt");
        Files.write(picked.toPath(), "Bring the slides".getBytes(StandardCharsets.UTF_8));
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        app.tap("Workshop J50");
        CalendarDetailFragment detail = App.waitForFragment(app.main, CalendarDetailFragment.class);
        // calendarEvent is set once the detail has loaded, and only then is the attachment button
        // tapped.
        waitFor(() -> detail.calendarEvent != null && App.find(detail.requireView(), "Add attachment") != null);
        App.find(detail.requireView(), "Add attachment").performClick();
        // Picks the device-file option of the list dialog, which starts an activity for a result.
        optionOf(ShadowDialog.getLatestDialog(), "Choose a file");
        // the file manager the chooser opened hands back the picked file
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        // The result carries a file URI pointing at the written file.
        shadowOf(app.main).receiveResult(shadowOf(app.main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        App.waitForRequest("POST " + path + "/uploadFromDisk?fileName=notes-j50.txt OK");
        waitFor(() -> App.find(detail.requireView(), "notes-j50.txt") != null);
        assertEquals("notes-j50.txt", storedEvent("Workshop J50").getJSONArray("attachments").getJSONObject(0).getString("fileName"));

        View file = App.find(detail.requireView(), "notes-j50.txt");
        // The name's text view is not itself clickable, so the walk climbs to the clickable row
        // that opens the file.
        while (!file.isClickable()) {
            file = (View) file.getParent();
        }
        file.performClick();
        // Opening the attachment first downloads it from the server.
        App.waitForRequest("GET " + path + "?fileUri=");
        Intent[] opened = new Intent[1];
        // The app starts a chooser whose wrapped EXTRA_INTENT is the VIEW intent for the download;
        // the one-element array lets the lambda hand that intent out.
        waitFor(() -> {
            Intent started = shadowOf(app.main).getNextStartedActivity();
            opened[0] = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT);
            return opened[0] != null && Intent.ACTION_VIEW.equals(opened[0].getAction());
        });
        assertTrue(opened[0].getData().getPath().endsWith("/notes-j50.txt"));
        // The loaded event's attachment path points at the local copy, whose content must equal
        // what was uploaded.
        File downloaded = new File(((JsonAttachment) detail.calendarEvent.buildAttachments(app.main).get(0)).getPath());
        assertEquals("Bring the slides", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        View row = App.find(detail.requireView(), "notes-j50.txt");
        // Climbs to the long-clickable row, stopping if the parent is no longer a view.
        while (!row.isLongClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        optionOf(ShadowDialog.getLatestDialog(), "Remove");
        App.waitForRequest("DELETE " + path + " OK");
        waitFor(() -> App.find(detail.requireView(), "notes-j50.txt") == null);
        // Removal empties the stored event's attachment array.
        assertEquals(0, storedEvent("Workshop J50").getJSONArray("attachments").length());

        // a cloud file: the app opens its cloud picker, where the user opens a folder and taps the file
        App.find(detail.requireView(), "Add attachment").performClick();
        // This option starts the cloud picker activity for a result.
        optionOf(ShadowDialog.getLatestDialog(), "Choose from the cloud");
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        Intent start = shadowOf(app.main).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent main started, so it opens as the app asked.
        XwCloudPickerActivity picker = Robolectric.buildActivity(XwCloudPickerActivity.class, start).setup().get();
        RecyclerView files = picker.findViewById(R.id.recycler_view);
        // The Documents folder is opened, then notes.txt inside it; scrollTo scrolls until each
        // row is bound.
        scrollTo(files, "Documents").performClick();
        scrollTo(files, "notes.txt").performClick();
        waitFor(picker::isFinishing);
        // The picker's own result code and intent are handed back to main.
        shadowOf(app.main).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.waitForRequest("POST " + path + "/uploadFromCloud OK");
        waitFor(() -> App.find(detail.requireView(), "notes.txt") != null);
        JSONObject attached = storedEvent("Workshop J50").getJSONArray("attachments").getJSONObject(0);
        // The cloud file is stored with its type and its content Base64-encoded, which is decoded
        // here for the check.
        assertEquals("text/plain", attached.getString("formatType"));
        assertEquals("Meeting notes\nBring the signed contract.\n", new String(Base64.getDecoder().decode(attached.getString("data")), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadedPictureGetsItsThumbnailBesideIt() throws Exception {
        JSONObject event = storeEvent("Photos J50", 302, null);
        // Locks the account object, as storeEvent does, while the stored event's JSON changes.
        synchronized (ApiServer.start().store.account(1001)) {
            // The attachment is stored inline as Base64 data of type image/png.
            event.put("attachments", new JSONArray().put(new JSONObject().put("uri", "attachment:photo-j50")
                    .put("fileName", "photo-j50.png").put("formatType", "image/png").put("valueEncoding", "BASE64")
                    .put("data", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        }
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        app.tap("Photos J50");
        CalendarDetailFragment detail = App.waitForFragment(app.main, CalendarDetailFragment.class);
        waitFor(() -> detail.calendarEvent != null && App.find(detail.requireView(), "photo-j50.png") != null);
        app.tap("photo-j50.png");
        App.waitForRequest("GET event/302/" + event.getLong("eventId") + "/attachment?fileUri=");
        // The chooser start shows that the download has finished.
        waitFor(() -> {
            Intent started = shadowOf(app.main).getNextStartedActivity();
            return started != null && started.getParcelableExtra(Intent.EXTRA_INTENT) != null;
        });
        // the app's files lie under its package's folder, whose name has dots in it
        File downloaded = new File(((JsonAttachment) detail.calendarEvent.buildAttachments(app.main).get(0)).getPath());
        assertTrue(downloaded.exists());
        // The thumbnail is written next to the download, named from the base name plus _thumb with
        // the same extension.
        File thumbnail = new File(downloaded.getParentFile(), "photo-j50_thumb.png");
        assertTrue(thumbnail.exists() && thumbnail.length() > 0);
    }

    @Test
    public void aDottedAttachmentNameGetsTheIconOfItsLastExtension() throws Exception {
        JSONObject event = storeEvent("Report J50", 302, null);
        synchronized (ApiServer.start().store.account(1001)) {
            // The stored type is generic, so the icon can come only from the file name.
            event.put("attachments", new JSONArray().put(new JSONObject().put("uri", "attachment:report-j50")
                    .put("fileName", "report.2024.pdf").put("formatType", "application/octet-stream").put("valueEncoding", "BASE64").put("data", "")));
        }
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        app.tap("Report J50");
        CalendarDetailFragment detail = App.waitForFragment(app.main, CalendarDetailFragment.class);
        waitFor(() -> detail.calendarEvent != null && App.find(detail.requireView(), "report.2024.pdf") != null);
        View row = App.find(detail.requireView(), "report.2024.pdf");
        // Climbs from the name's text view to the row that holds the thumbnail view.
        while (row.findViewById(R.id.thumbnail_view) == null) {
            row = (View) row.getParent();
        }
        // The last extension of report.2024.pdf is pdf, so the PDF icon resource is expected, not
        // one chosen from 2024.
        assertEquals(R.drawable.va_ic_listview_data_pdf, shadowOf(((ImageView) row.findViewById(R.id.thumbnail_view)).getDrawable()).getCreatedFromResId());
    }

    /** The row of the list showing the text, scrolled to as the user does. */
    static View scrollTo(RecyclerView list, String text) throws Exception {
        // A one-element array so the lambda keeps the scroll position across polls.
        int[] position = {0};
        waitFor(() -> {
            if (App.find(list, text) != null) {
                return true;
            }
            list.scrollToPosition(position[0]);
            // Moves one position per poll and wraps at the item count; e.g. 5 items give 0, 1, 2,
            // 3, 4, 0. Math.max keeps the divisor at 1 for an empty list.
            position[0] = (position[0] + 1) % Math.max(1, list.getAdapter().getItemCount());
            return false;
        });
        View row = App.find(list, text);
        // Returns the list's direct child, the row a tap acts on.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row of a list dialog showing the text. */
    static void optionOf(Dialog dialog, String text) {
        // Finds the first ListView in the dialog's view tree by depth-first search.
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by their string form, and child i is passed as the clicked view.
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // A missing option fails the test at once rather than after a wait.
        throw new AssertionError("no option " + text);
    }

    @Test
    public void calendarsAreCreatedRenamedAndDeletedInTheDrawer() throws Exception {
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        // the Edit button of the calendars' section starts the drawer's edit mode
        drawerRow(app, "Edit").performClick();
        View drawer = app.main.findViewById(R.id.left_drawer_layout_container);
        drawer.findViewById(R.id.menu_btn_add).performClick();
        // The add button opens a ListEditDialog, which is then the latest dialog.
        ListEditDialog create = (ListEditDialog) ShadowDialog.getLatestDialog();
        // a blank name keeps the dialog open and sends nothing
        ((TextInputLayout) create.findViewById(R.id.tfd_1)).getEditText().setText("  ");
        create.findViewById(R.id.btn_positive).performClick();
        // The blank name is refused, so the dialog is still showing.
        assertTrue(create.isShowing());
        ((TextInputLayout) create.findViewById(R.id.tfd_1)).getEditText().setText("Holidays J51");
        create.findViewById(R.id.btn_positive).performClick();
        App.waitForRequest("POST calendar2 OK");
        // The server assigns the new calendar's id, which follows it through the rename and the
        // delete.
        long id = storedCalendar("Holidays J51").getLong("calendarId");

        // Waits for the new row to appear before edit mode is entered again to select it.
        drawerRow(app, "Holidays J51");
        drawerRow(app, "Edit").performClick();
        // In edit mode a tap selects the row for the drawer's edit and trash buttons.
        drawerRow(app, "Holidays J51").performClick();
        drawer.findViewById(R.id.menu_btn_edit).performClick();
        ListEditDialog rename = (ListEditDialog) ShadowDialog.getLatestDialog();
        EditText name = ((TextInputLayout) rename.findViewById(R.id.tfd_1)).getEditText();
        // The rename dialog opens prefilled with the current name.
        assertEquals("Holidays J51", name.getText().toString());
        name.setText("Vacation J51");
        rename.findViewById(R.id.btn_positive).performClick();
        App.waitForRequest("PUT calendar2 OK");
        // The same id under the new name shows a rename, not a new calendar.
        assertEquals(id, storedCalendar("Vacation J51").getLong("calendarId"));

        drawerRow(app, "Vacation J51");
        drawerRow(app, "Edit").performClick();
        drawerRow(app, "Vacation J51").performClick();
        drawer.findViewById(R.id.menu_btn_trash).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForRequest("DELETE calendar2/" + id + " OK");
        // The calendar must be gone from both the server's store and the drawer.
        waitFor(() -> storedCalendar("Vacation J51") == null && App.find(drawer, "Vacation J51") == null);
    }

    @Test
    public void aTeamRoomsCalendarUnderTheSameIdLeavesAnnasCalendar() throws Exception {
        App app = App.signIn();
        app.open("Calendar", CalendarFragment.class);
        // the screen asks for the events of Anna's calendars once it has stored them
        App.waitForRequest("GET event?calendarIds[]=301&calendarIds[]=302&start=");
        // Anna's team room has a calendar under the id of Anna's own
        ApiServer.start().store.account(2001).put("calendar", new JSONObject().put("events", new JSONArray())
                .put("calendars", new JSONArray().put(new JSONObject().put("calendarId", 301).put("calendarType", 1).put("commonName", "Room J56"))));
        // Back returns to the dashboard before the account is switched.
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() instanceof ModuleDashboardFragment && app.master().getView() != null);
        // Switches the app to account 2001, shown under that team name.
        App.switchTo(app.main, "Team Berg Consulting", 2001L);
        app.open("Team Calendar", CalendarFragment.class);
        // Waits until the team calendar's drawer lists the room's calendar, which shares id 301
        // with account 1001's own calendar.
        drawerRow(app, "Room J56");
        // Anna's stored calendars, which her calendar shows first when she comes back, still hold hers
        assertEquals(List.of("Anna Berg", "Team"), new CalendarRepository().loadCalendars(app.main, BaseApplication.getReadableDatabase2(), 1001L, 1)
                .stream().map(calendar -> calendar.getName()).toList());
    }

    /** The calendar of Anna's store with the name. */
    static JSONObject storedCalendar(String name) {
        // Linear search by commonName; the first match wins, and null means no calendar has the
        // name.
        JSONArray calendars = store().optJSONArray("calendars");
        for (int i = 0; i < calendars.length(); i++) {
            if (name.equals(calendars.optJSONObject(i).optString("commonName"))) {
                return calendars.optJSONObject(i);
            }
        }
        return null;
    }

    /** Opens the first shown occurrence of the event and deletes it in the scope of the dialog's row. */
    static void deleteFirst(App app, String summary, int scope) throws Exception {
        app.tap(summary);
        CalendarDetailFragment detail = App.waitForFragment(app.main, CalendarDetailFragment.class);
        // The event must be loaded and recurring before Delete is tapped, since the scope dialog
        // is waited for next.
        waitFor(() -> detail.calendarEvent != null && detail.calendarEvent.hasRecurrence());
        app.tap("Delete");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecurrenceDeleteDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView scopes = findList(dialog.getWindow().getDecorView());
        // Selects the scope row before the positive button confirms it.
        scopes.performItemClick(scopes.getChildAt(scope), scope, scope);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search returning the first ListView at or under the view, or null if there is
     * none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition stops the descent at views with no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The event of Anna's store with the summary. */
    static JSONObject storedEvent(String summary) {
        // Linear search by summary; the first match wins, and null means no event has the summary.
        JSONArray events = store().optJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (summary.equals(events.optJSONObject(i).optString("summary"))) {
                return events.optJSONObject(i);
            }
        }
        return null;
    }

    /** Anna's calendar data in the stand-in's store. */
    static JSONObject store() {
        try {
            // JSON errors become an unchecked exception, so callers and lambdas need not declare
            // them.
            return ApiServer.start().store.account(1001).getJSONObject("calendar");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row of the left drawer showing exactly the text, with the drawer opened as a swipe would. */
    static View drawerRow(App app, String text) throws Exception {
        // the drawer's list has settled: a reload (after a change, or the login's account sync) leaves its edit mode
        App.waitForTheApp();
        ((DrawerLayout) app.main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = app.main.findViewById(R.id.left_drawer_layout_container);
        RecyclerView list = drawer.findViewById(R.id.menu_folderlist);
        View[] row = new View[1];
        waitFor(() -> {
            // scrolled to the row, as the user does in a long list
            List<IXwFolder> folders = ((FolderAdapter) list.getAdapter()).getItems();
            // Scrolls to every folder with the name, so a row that is off screen gets bound.
            for (int i = 0; i < folders.size(); i++) {
                if (text.equals(folders.get(i).getName())) {
                    list.scrollToPosition(i);
                }
            }
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches parts of texts, so the exact text and visibility are
            // checked below.
            drawer.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                    row[0] = view;
                    // Climbs to the clickable row that holds the text.
                    while (!row[0].isClickable()) {
                        row[0] = (View) row[0].getParent();
                    }
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Puts a one-hour event today at 10:00 (local time) into Anna's calendar in the stand-in's store. */
    static JSONObject storeEvent(String summary, long calendarId, String rule) throws Exception {
        // Today at 10:00:00 in the default zone; the end is one hour later.
        ZonedDateTime start = ZonedDateTime.now().withHour(10).withMinute(0).withSecond(0).withNano(0);
        // Z prints the offset without a colon, e.g. +0100.
        DateTimeFormatter wire = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        JSONObject data = ApiServer.start().store.account(1001).getJSONObject("calendar");
        synchronized (ApiServer.start().store.account(1001)) {
            JSONArray events = data.getJSONArray("events");
            // The new id is one more than the highest stored id and at least 1, e.g. ids 4 and 9
            // give 10.
            long id = 1;
            for (int i = 0; i < events.length(); i++) {
                id = Math.max(id, events.getJSONObject(i).getLong("eventId") + 1);
            }
            // The uid is derived from the id, e.g. test-10 for id 10.
            JSONObject event = new JSONObject().put("eventId", id).put("uid", "test-" + id).put("calendarId", calendarId)
                    .put("summary", summary).put("dtStart", wire.format(start)).put("dtEnd", wire.format(start.plusHours(1)));
            if (rule != null) {
                event.put("recurrenceRules", new JSONArray().put(rule));
            }
            events.put(event);
            return event;
        }
    }
}

/*
 * Drives the tasks module end to end: lists and views chosen in the drawer, management of the
 * lists, task details, dragging, the editor with its recurrence screen, completion, deletion and
 * the dashboard's tasks card. Ui.addTask seeds tasks into the store before App.signIn, so they are
 * part of what the app loads. Changes are checked in the JSON from Ui.store("tasks") and
 * Ui.store("calendar"), whose objects the waits re-read until the app's requests have updated
 * them. Private helpers find the dashboard's tasks card by its view holder type and the rows
 * inside it, and one more switches the drawer's list management on, which has to be repeated after
 * each reload of the drawer.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.CalendarTaskFragment;
import unnamed.ModuleDashboardFragment;
import unnamed.TaskDetailFragment;
import unnamed.TaskListFragment;
import unnamed.TaskRecurrenceFragment;
import unnamed.TasksDashboardCard;

/**
 * Tasks, opened from the dashboard after a login: the tasks of a list and of the views,
 * the task lists in the drawer, a task's details, create and edit with a recurrence, complete and
 * delete; each change is seen on screen and in the stand-in's store.
 */
@RunWith(AppHost.HostRunner.class)
public class TasksTest {

    /**
     * Each drawer choice is checked by the exact request it sends. The first view and "Overdue"
     * ask for fixed ids with a filter (1 and 6), while the list "Work" asks for its own id 312
     * with no filter.
     */
    @Test
    public void theTasksOfAListAndOfTheViews() throws Exception {
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        App.waitForRequest("GET todo/9223372036854775797?filter=1&page=0&pageSize=20 OK");
        // scrollTo scrolls the list until a row with the text is found, so both tasks must be in
        // the first view.
        Ui.scrollTo(tasks.recyclerView, "Water the plants");
        Ui.scrollTo(tasks.recyclerView, "Prepare the quarterly report");

        Ui.openDrawer(app, tasks.toolbar);
        Ui.tapInDrawer(app, "Work");
        App.waitForRequest("GET todo/312?page=0&pageSize=20 OK");
        Ui.scrollTo(tasks.recyclerView, "Prepare the quarterly report");
        Ui.gone(app, "Water the plants");

        Ui.openDrawer(app, tasks.toolbar);
        Ui.tapInDrawer(app, "Overdue");
        App.waitForRequest("GET todo/9223372036854775792?filter=6&page=0&pageSize=20 OK");
        Ui.scrollTo(tasks.recyclerView, "Submit the tax return");
        Ui.gone(app, "Prepare the quarterly report");

        // A long click starts action mode with one task selected, so the mode's title is "1".
        Ui.scrollTo(tasks.recyclerView, "Submit the tax return").performLongClick();
        waitFor(() -> tasks.actionMode != null && "1".contentEquals(tasks.actionMode.getTitle()));
    }

    /**
     * A list is added, renamed and deleted through the drawer's management buttons. Each change
     * must reach the "calendars" array of the calendar store, and the deletion must also clear the
     * drawer.
     */
    @Test
    public void taskListsAreCreatedRenamedAndDeletedInTheDrawer() throws Exception {
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.openDrawer(app, tasks.toolbar);
        View drawer = app.main.findViewById(R.id.left_drawer_layout_container);
        // The add, edit and trash buttons act only while management is on, so it is switched on
        // before each action.
        manageLists(drawer);
        drawer.findViewById(R.id.menu_btn_add).performClick();
        Ui.type(((TextInputLayout) Ui.dialog().findViewById(R.id.tfd_1)).getEditText(), "Errands");
        Ui.dialog().findViewById(R.id.btn_positive).performClick();
        JSONArray lists = ((JSONObject) Ui.store("calendar")).getJSONArray("calendars");
        waitFor(() -> Ui.find(lists, "commonName", "Errands") != null);
        JSONObject list = Ui.find(lists, "commonName", "Errands");
        // A list created here is stored with calendarType 2.
        assertEquals(2, list.getInt("calendarType"));

        // the drawer's list is loaded again, which ends the management
        Ui.scrollTo(drawer.findViewById(R.id.menu_folderlist), "Errands");
        manageLists(drawer);
        // While management is on, tapping a list selects it as the target of the edit and trash
        // buttons that follow.
        Ui.scrollTo(drawer.findViewById(R.id.menu_folderlist), "Errands").performClick();
        drawer.findViewById(R.id.menu_btn_edit).performClick();
        Ui.type(((TextInputLayout) Ui.dialog().findViewById(R.id.tfd_1)).getEditText(), "Errands in town");
        Ui.dialog().findViewById(R.id.btn_positive).performClick();
        // The entry found after creation is re-read, so the rename must update that same entry
        // rather than add a new one.
        waitFor(() -> "Errands in town".equals(list.optString("commonName")));
        Ui.scrollTo(drawer.findViewById(R.id.menu_folderlist), "Errands in town");
        manageLists(drawer);
        Ui.scrollTo(drawer.findViewById(R.id.menu_folderlist), "Errands in town").performClick();
        drawer.findViewById(R.id.menu_btn_trash).performClick();
        Ui.confirm();
        waitFor(() -> Ui.find(lists, "commonName", "Errands in town") == null);
        waitFor(() -> App.find(drawer, "Errands in town") == null);
    }

    /**
     * Opening a task fetches it by list 311 and task id, and its description must appear among the
     * detail rows.
     */
    @Test
    public void aTaskShowsItsDetails() throws Exception {
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.scrollTo(tasks.recyclerView, "Submit the tax return").performClick();
        App.waitForRequest("GET todo/todo/311/1 OK");
        waitFor(() -> app.master() instanceof TaskDetailFragment && app.master().getView() != null);
        Ui.scrollTo(app.master().getView().findViewById(R.id.recycler_view), "Receipts are in the blue folder.");
    }

    /** A task's location is among its details. */
    @Test
    public void aTaskShowsItsLocation() throws Exception {
        // The location is written into the seeded task's JSON before sign-in, so the app receives
        // it with the first load.
        long id = Ui.addTask(311, "Pick up the parcel", 0);
        Ui.find(((JSONObject) Ui.store("tasks")).getJSONArray("toDoList"), "toDoId", id).put("location", "Post office");
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.scrollTo(tasks.recyclerView, "Pick up the parcel").performClick();
        waitFor(() -> app.master() instanceof TaskDetailFragment && app.master().getView() != null);
        Ui.scrollTo(app.master().getView().findViewById(R.id.recycler_view), "Post office");
    }

    /** A task row dragged by its handle goes below the row after it. */
    @Test
    public void aTaskIsDraggedByItsHandle() throws Exception {
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.scrollTo(tasks.recyclerView, "Water the plants");
        // The list is settled before any row positions are read, because the drag below is
        // computed from them.
        Ui.settle();
        View row = Ui.scrollTo(tasks.recyclerView, "Submit the tax return");
        // The row after the dragged one is taken by child order and kept, so its position can be
        // compared once the drop is done.
        View next = tasks.recyclerView.getChildAt(tasks.recyclerView.indexOfChild(row) + 1);
        View handle = row.findViewById(R.id.icon_drag);
        // The touch point is the handle's centre in RecyclerView coordinates: the row's offset,
        // plus the handle's offset within its parent, plus half the handle's size.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        tasks.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are ten moves, each 0.15 row heights further down and 10 ms apart, so step 10 ends
        // 1.5 row heights below the start.
        for (int step = 1; step <= 10; step++) {
            tasks.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 0.15f * step, 0));
        }
        // The release comes 120 ms after the press at 1.5 row heights down, past the middle of the
        // next row.
        tasks.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        waitFor(() -> next.getTop() < row.getTop());
    }

    /**
     * A task is created with "every 2 weeks on Monday and Wednesday". The rule must be stored as
     * one RRULE string in list 311 and must survive a later edit of the title.
     */
    @Test
    public void aTaskIsCreatedWithARecurrenceAndEdited() throws Exception {
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.scrollTo(tasks.recyclerView, "Water the plants");
        tasks.createButton.performClick();
        waitFor(() -> app.master() instanceof CalendarTaskFragment && app.master().getView() != null);
        CalendarTaskFragment editor = (CalendarTaskFragment) app.master();
        Ui.type(((TextInputLayout) Ui.view(editor.getView(), R.id.tfd_1)).getEditText(), "Clean the gutters");
        Ui.view(editor.getView(), R.id.lbl_3).performClick();
        ((RadioGroup) Ui.dialog().findViewById(R.id.radio_group)).check(R.id.option_6);
        Ui.dialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> app.master() instanceof TaskRecurrenceFragment && app.master().getView() != null);
        TaskRecurrenceFragment recurrence = (TaskRecurrenceFragment) app.master();
        // Interval 2, "Weekly", Monday and Wednesday combine into
        // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE, as asserted after saving.
        Ui.type(((TextInputLayout) Ui.view(recurrence.getView(), R.id.tfd_1)).getEditText(), "2");
        Ui.choose((AutoCompleteTextView) ((TextInputLayout) Ui.view(recurrence.getView(), R.id.tfd_2)).getEditText(), "Weekly");
        Ui.view(recurrence.getView(), R.id.btn_mon).performClick();
        Ui.view(recurrence.getView(), R.id.btn_wed).performClick();
        Ui.menu(recurrence.getToolbarView(), R.id.menu_done);
        // menu_done returns to the same editor instance, which still holds the typed title.
        waitFor(() -> app.master() == editor);
        Ui.menu(editor.getToolbarView(), R.id.menu_save);
        JSONArray stored = ((JSONObject) Ui.store("tasks")).getJSONArray("toDoList");
        waitFor(() -> Ui.find(stored, "summary", "Clean the gutters") != null);
        JSONObject task = Ui.find(stored, "summary", "Clean the gutters");
        assertEquals("[\"FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE\"]", task.getJSONArray("recurrenceRules").toString());
        assertEquals(311, task.getLong("calendarId"));

        Ui.scrollTo(Ui.back(app, "Tasks", CalendarTaskFragment.class, TaskListFragment.class).recyclerView, "Clean the gutters").performClick();
        waitFor(() -> app.master() instanceof TaskDetailFragment);
        TaskDetailFragment detail = (TaskDetailFragment) app.master();
        Ui.menu(detail.getToolbarView(), R.id.menu_edit);
        // Edit must open a new editor, not the one used to create the task.
        waitFor(() -> app.master() instanceof CalendarTaskFragment && app.master() != editor);
        CalendarTaskFragment edit = (CalendarTaskFragment) app.master();
        // The loaded title must be on screen before it is replaced.
        waitFor(() -> App.find(edit.getView(), "Clean the gutters") != null);
        Ui.type(((TextInputLayout) Ui.view(edit.getView(), R.id.tfd_1)).getEditText(), "Clean the gutters and the drains");
        Ui.menu(edit.getToolbarView(), R.id.menu_save);
        // The update is a PUT that names the list the task was in, 311.
        App.waitForRequest("PUT todo?oldCalendarId=311 OK");
        waitFor(() -> "Clean the gutters and the drains".equals(task.optString("summary")));
        assertEquals("[\"FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE\"]", task.getJSONArray("recurrenceRules").toString());
    }

    /** A rule the editor has no frequency for (hourly) stays on the task when the task is edited and saved. */
    @Test
    public void anHourlyTaskKeepsItsRecurrenceWhenEdited() throws Exception {
        long id = Ui.addTask(311, "Take the medicine", 0);
        JSONArray stored = ((JSONObject) Ui.store("tasks")).getJSONArray("toDoList");
        JSONObject task = Ui.find(stored, "toDoId", id);
        // The hourly rule is put straight into the store, because the editor offers no hourly
        // frequency.
        task.put("recurrenceRules", new JSONArray().put("FREQ=HOURLY;INTERVAL=8"));
        try {
            App app = App.signIn();
            TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
            Ui.scrollTo(tasks.recyclerView, "Take the medicine").performClick();
            waitFor(() -> app.master() instanceof TaskDetailFragment);
            Ui.menu(((TaskDetailFragment) app.master()).getToolbarView(), R.id.menu_edit);
            waitFor(() -> app.master() instanceof CalendarTaskFragment && app.master().getView() != null);
            CalendarTaskFragment edit = (CalendarTaskFragment) app.master();
            waitFor(() -> App.find(edit.getView(), "Take the medicine") != null);
            Ui.type(((TextInputLayout) Ui.view(edit.getView(), R.id.tfd_1)).getEditText(), "Take the medicine with water");
            Ui.menu(edit.getToolbarView(), R.id.menu_save);
            App.waitForRequest("PUT todo?oldCalendarId=311 OK");
            waitFor(() -> "Take the medicine with water".equals(task.optString("summary")));
            assertEquals("[\"FREQ=HOURLY;INTERVAL=8\"]", task.getJSONArray("recurrenceRules").toString());
        } finally {
            // The seeded task is removed whether or not the test passed, scanning from the end so
            // each removal does not shift entries not yet checked.
            for (int i = stored.length() - 1; i >= 0; i--) {
                if (stored.getJSONObject(i).getLong("toDoId") == id) {
                    stored.remove(i);
                }
            }
        }
    }

    @Test
    public void aTaskIsCompletedAndDeleted() throws Exception {
        long id = Ui.addTask(311, "Return the library books", 1893456000000L);
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.openDrawer(app, tasks.toolbar);
        // The task is seeded into list 311, which the drawer shows as "Personal".
        Ui.tapInDrawer(app, "Personal");
        Ui.scrollTo(tasks.recyclerView, "Return the library books");
        Ui.settle();
        // The row is looked up again after settling, and then its done button is tapped.
        Ui.scrollTo(tasks.recyclerView, "Return the library books").findViewById(R.id.btn_done).performClick();
        JSONArray stored = ((JSONObject) Ui.store("tasks")).getJSONArray("toDoList");
        waitFor(() -> "COMPLETED".equals(Ui.find(stored, "toDoId", id).optString("toDoState")));

        Ui.scrollTo(tasks.recyclerView, "Return the library books").performClick();
        waitFor(() -> app.master() instanceof TaskDetailFragment);
        TaskDetailFragment detail = (TaskDetailFragment) app.master();
        Ui.menu(detail.getToolbarView(), R.id.menu_delete);
        Ui.confirm();
        // The delete request path carries the list id and the task id.
        App.waitForRequest("DELETE todo/311/" + id + " OK");
        assertNull(Ui.find(stored, "toDoId", id));
        Ui.back(app, "Tasks", TaskDetailFragment.class, TaskListFragment.class);
        Ui.gone(app, "Return the library books");
    }

    /**
     * A task flagged or completed on the dashboard's tasks card reaches the stand-in and the card's list;
     * once no task of today is open, the card shows the tasks due until today, its count with them.
     */
    @Test
    public void aTaskIsCompletedOnTheDashboardCard() throws Exception {
        // Both seeded tasks are due today at 12:00, one in list 311 and one in 312, so the card
        // titled "Today" lists them.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long landlord = Ui.addTask(311, "Call the landlord", noon.getTimeInMillis());
        long bill = Ui.addTask(312, "Pay the electricity bill", noon.getTimeInMillis());
        JSONArray stored = ((JSONObject) Ui.store("tasks")).getJSONArray("toDoList");
        App app = App.signIn();
        View today = refreshCard(app, shown -> "Today".contentEquals(title(shown)) && App.find(shown, "Call the landlord") != null);

        // Flagging must store priority 1 on the bill's task.
        row(today, "Pay the electricity bill").findViewById(R.id.btn_flag).performClick();
        waitFor(() -> Ui.find(stored, "toDoId", bill).optInt("priority") == 1);
        waitFor(() -> App.find(today, "Call the landlord") != null);
        row(today, "Call the landlord").findViewById(R.id.btn_done).performClick();
        waitFor(() -> "COMPLETED".equals(Ui.find(stored, "toDoId", landlord).optString("toDoState")));
        // After completion the card must still read "Today" and keep the landlord row, now drawn
        // struck through.
        View card = refreshCard(app, shown -> "Today".contentEquals(title(shown)) && App.find(shown, "Call the landlord") != null
                && (((TextView) row(shown, "Call the landlord").findViewById(R.id.lbl_title)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        row(card, "Pay the electricity bill").findViewById(R.id.btn_done).performClick();
        waitFor(() -> "COMPLETED".equals(Ui.find(stored, "toDoId", bill).optString("toDoState")));
        // The cutoff is tomorrow at hour 0, minute 0; tasks due before it count as due until
        // today.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        int due = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        for (int i = 0; i < stored.length(); i++) {
            String date = stored.getJSONObject(i).optString("due");
            // Tasks with an empty "due" are skipped. Each other due date is parsed and counted if
            // it falls before the cutoff.
            due += !date.isEmpty() && format.parse(date).getTime() < tomorrow.getTimeInMillis() ? 1 : 0;
        }
        assertTrue(due > 2);
        // Two due tasks are not in the count line. For example, due = 5 gives the text "+3 more".
        String count = "+" + (due - 2) + " more";
        // Once no task of today is open, the title changes to "Tasks" and an older task such as
        // the tax return is shown along with the count.
        refreshCard(app, shown -> "Tasks".contentEquals(title(shown)) && App.find(shown, "Submit the tax return") != null && App.find(shown, count) != null);
    }

    /** The host's clock goes on while the user looks at the dashboard; then the dashboard is pulled down until its tasks card shows what is expected. */
    private static View refreshCard(App app, Predicate<View> expected) throws Exception {
        // Idling the main looper for four seconds moves the host's clock on before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> app.master() instanceof ModuleDashboardFragment);
        RecyclerView cards = app.master().getView().findViewById(R.id.recycler_view);
        Ui.pull(app.master().getView().findViewById(R.id.refresh_layout));
        // While the card is off screen, scroll() moves the dashboard and returns false, so waitFor
        // keeps retrying; once found, the card must meet the expected condition.
        waitFor(() -> card(cards) != null ? expected.test(card(cards)) : scroll(cards));
        // The card is looked up again because the wait keeps no reference to the view it tested.
        return card(cards);
    }

    /** Scrolls the dashboard on to the cards below, or back to the top at its end, as a user looks for a card; always false. */
    private static boolean scroll(RecyclerView cards) {
        // canScrollVertically(1) is true while there is more content below, so the dashboard moves
        // down half its height; at the end it jumps back to the top.
        if (cards.canScrollVertically(1)) {
            cards.scrollBy(0, cards.getHeight() / 2);
        } else {
            cards.scrollToPosition(0);
        }
        return false;
    }

    private static CharSequence title(View card) {
        return ((TextView) card.findViewById(R.id.lbl_title)).getText();
    }

    /**
     * The dashboard's tasks card once it is on screen, also while it shows no task yet: scrolled
     * away and back within the reload window, it would be bound again without a load and show the
     * module's name as its title.
     */
    private static View card(RecyclerView cards) {
        // Only children attached at this moment are checked, so null means the card is not on
        // screen.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildViewHolder(cards.getChildAt(i)) instanceof TasksDashboardCard) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The card's task row showing the text. */
    private static View row(View card, String text) {
        View view = App.find(card, text);
        // The search climbs from the matching view until it reaches the direct child of the card's
        // content_view, which is the task row.
        while (view.getParent() != card.findViewById(R.id.content_view)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The overdue view lists open tasks only: a task completed there leaves it. */
    @Test
    public void aCompletedTaskLeavesTheOverdueView() throws Exception {
        // The task is seeded in list 312 with a fixed due time and must appear under "Overdue"
        // until it is completed.
        long id = Ui.addTask(312, "Renew the passport", 1704067200000L);
        App app = App.signIn();
        TaskListFragment tasks = app.open("Tasks", TaskListFragment.class);
        Ui.openDrawer(app, tasks.toolbar);
        Ui.tapInDrawer(app, "Overdue");
        // The view is known to be loaded once its known overdue row shows, and the list settles
        // before a row's button is tapped.
        Ui.scrollTo(tasks.recyclerView, "Submit the tax return");
        Ui.settle();
        Ui.scrollTo(tasks.recyclerView, "Renew the passport").findViewById(R.id.btn_done).performClick();
        // The row must leave the screen; the store is checked afterwards for the COMPLETED state.
        Ui.gone(app, "Renew the passport");
        Ui.scrollTo(tasks.recyclerView, "Submit the tax return");
        JSONArray stored = ((JSONObject) Ui.store("tasks")).getJSONArray("toDoList");
        waitFor(() -> "COMPLETED".equals(Ui.find(stored, "toDoId", id).optString("toDoState")));
    }

    /** Switches the drawer's list management on with the Edit button of the lists' section. */
    private static void manageLists(View drawer) throws Exception {
        // The Edit button sits in the row of the "Custom" section. Management counts as on once
        // menu_folderlist_menu is visible.
        Ui.scrollTo(drawer.findViewById(R.id.menu_folderlist), "Custom").findViewById(R.id.btn_edit).performClick();
        waitFor(() -> drawer.findViewById(R.id.menu_folderlist_menu).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the notes screens end to end through the App and Ui helpers. Each test signs in on its
 * own, opens the Notes module, taps views and toolbar menu items, and uses waitFor to wait for
 * results that arrive asynchronously on screen, in the request log and in the JSON that
 * Ui.store("notes") returns. The waits read back the same JSONArray and JSONObject references they
 * took earlier, so they pass only once the app's requests have changed those objects in place. The
 * tests share no fields, and each begins from its own sign-in.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import start.App;
import start.AppHost;
import unnamed.BaseApplication;
import unnamed.NoteDetailFragment;
import unnamed.NoteErrorHandler;
import unnamed.NoteListFragment;
import unnamed.SearchFragment2;

/**
 * Notes, opened from the dashboard after a login: the notes of a folder and the folder
 * drawer, a note shown, edited, created, moved and deleted, and the local search over the stored
 * notes; each change is seen on screen and in the stand-in's store.
 */
@RunWith(AppHost.HostRunner.class)
public class NotesTest {

    /**
     * The list first shows notes of folder 31, which the widget-list request confirms. Choosing
     * "Projects" in the drawer must then replace the rows and set the toolbar title to the
     * folder's name.
     */
    @Test
    public void theNotesOfAFolderAndItsDrawer() throws Exception {
        App app = App.signIn();
        NoteListFragment notes = app.open("Notes", NoteListFragment.class);
        Ui.shows(app, "Shopping list");
        Ui.shows(app, "Wifi at the cabin");
        // The request log must hold the widget-list request for folder 31 with its exact filter,
        // so the shown rows came from that request.
        App.waitForRequest("POST Dashboard/GetWidgetList?filter=1&folderId=31 OK");

        Ui.openDrawer(app, notes.toolbar);
        Ui.tapInDrawer(app, "Projects");
        Ui.shows(app, "Offsite ideas");
        Ui.gone(app, "Shopping list");
        assertEquals("Projects", notes.toolbar.getTitle().toString());
    }

    /**
     * One note goes through its whole life: it is read, edited and saved, then created, moved to
     * "Projects" and deleted. Each step is checked on screen and in the store.
     */
    @Test
    public void aNoteIsShownEditedCreatedMovedAndDeleted() throws Exception {
        App app = App.signIn();
        app.open("Notes", NoteListFragment.class);
        app.tap("Shopping list");
        // The cast on the next line depends on this wait, because the detail fragment becomes
        // master only after the tap is handled.
        waitFor(() -> app.master() instanceof NoteDetailFragment);
        NoteDetailFragment detail = (NoteDetailFragment) app.master();
        App.waitForRequest("GET Dashboard/GetWidget?widgetId=1&typeId=4 OK");
        // The body label is filled only after the widget GET answers; trim() ignores whitespace
        // around the shown text.
        waitFor(() -> "Milk, bread and coffee".equals(detail.bodyLabel.getText().toString().trim()));

        // Edit switches the detail to its editable bodyField; saving an existing note uses the
        // same create_save item as creating one.
        Ui.menu(detail.toolbar, R.id.menu_dashboard_detail_edit);
        Ui.type(detail.bodyField, "Milk, bread, coffee and apples");
        Ui.menu(detail.toolbar, R.id.menu_dashboard_detail_create_save);
        App.waitForRequest("POST Dashboard/UpdateWidget OK");
        // The array is fetched once and reused, so later lookups for the edited, created and
        // deleted notes all read the same live store.
        JSONArray stored = (JSONArray) Ui.store("notes");
        // Store entry id 1 is the note fetched as widgetId=1, the shopping list, so its body must
        // carry the new text.
        waitFor(() -> "Milk, bread, coffee and apples".equals(Ui.find(stored, "id", 1).optString("body")));
        waitFor(() -> "Milk, bread, coffee and apples".equals(detail.bodyLabel.getText().toString().trim()));
        app.main.getOnBackPressedDispatcher().onBackPressed();
        NoteListFragment list = Ui.back(app, "Notes", NoteDetailFragment.class, NoteListFragment.class);
        Ui.shows(app, "Wifi at the cabin");
        list.createButton.performClick();
        // The "!= detail" condition makes the test wait for a new detail fragment rather than the
        // one still held from the edit above.
        waitFor(() -> app.master() instanceof NoteDetailFragment && app.master() != detail);
        NoteDetailFragment created = (NoteDetailFragment) app.master();
        Ui.type(created.titleField, "Packing list");
        // The ampersand and angle brackets check that the body reaches the store unchanged, as
        // asserted below.
        Ui.type(created.bodyField, "Boots & <rain> jacket");
        Ui.menu(created.toolbar, R.id.menu_dashboard_detail_create_save);
        App.waitForRequest("POST Dashboard/CreateWidget OK");
        // noteId becomes positive once the create answer is handled; the local database check at
        // the end uses it.
        waitFor(() -> created.noteId > 0);
        JSONObject note = Ui.find(stored, "subject", "Packing list");
        assertEquals("Boots & <rain> jacket", note.getString("body"));
        // A new note lands in the folder that was open, 31.
        assertEquals(31, note.getLong("folderId"));

        Ui.menu(created.toolbar, R.id.menu_dashboard_detail_edit_move);
        // The folder picker is the AutoCompleteTextView inside the dialog's TextInputLayout.
        AutoCompleteTextView folders = (AutoCompleteTextView) ((TextInputLayout) Ui.dialog().findViewById(R.id.folder_spinner)).getEditText();
        Ui.choose(folders, "Projects");
        assertEquals("Projects", folders.getText().toString());
        Ui.dialog().findViewById(R.id.btn_positive).performClick();
        App.waitForRequest("POST Dashboard/MoveWidgetList OK");
        // The note object found above is re-read, and moving it to "Projects" must change its
        // folderId from 31 to 32.
        waitFor(() -> note.optLong("folderId") == 32);

        // Back in folder 31, the moved note must no longer be listed; it is then opened again from
        // "Projects".
        NoteListFragment notes = Ui.back(app, "Notes", NoteDetailFragment.class, NoteListFragment.class);
        Ui.gone(app, "Packing list");
        Ui.openDrawer(app, notes.toolbar);
        Ui.tapInDrawer(app, "Projects");
        app.tap("Packing list");
        waitFor(() -> app.master() instanceof NoteDetailFragment);
        NoteDetailFragment moved = (NoteDetailFragment) app.master();
        waitFor(() -> "Boots & <rain> jacket".equals(moved.bodyLabel.getText().toString().trim()));
        Ui.menu(moved.toolbar, R.id.menu_dashboard_detail_edit_delete);
        Ui.confirm();
        App.waitForRequest("POST Dashboard/DeleteWidgetList OK");
        // Ui.find must return null once the delete request has succeeded.
        assertNull(Ui.find(stored, "subject", "Packing list"));
        Ui.back(app, "Notes", NoteDetailFragment.class, NoteListFragment.class);
        Ui.gone(app, "Packing list");
        // The deleted note must also be gone from the local database, looked up by the id it had
        // before deletion.
        assertNull(new NoteErrorHandler().findWidget(BaseApplication.getReadableDatabase2(), 1001, moved.noteId));
    }

    /** A note without text is not saved: the hint shows and nothing reaches the stand-in. */
    @Test
    public void aNoteWithoutTextIsNotSaved() throws Exception {
        App app = App.signIn();
        NoteListFragment notes = app.open("Notes", NoteListFragment.class);
        Ui.shows(app, "Shopping list");
        notes.createButton.performClick();
        waitFor(() -> app.master() instanceof NoteDetailFragment);
        NoteDetailFragment created = (NoteDetailFragment) app.master();
        Ui.type(created.titleField, "Nothing yet");
        // The title is set but the body is empty, so saving must show the STR_EmptyNote toast,
        // move focus to the body and store nothing.
        Ui.menu(created.toolbar, R.id.menu_dashboard_detail_create_save);
        assertEquals(app.main.getString(R.string.STR_EmptyNote), ShadowToast.getTextOfLatestToast());
        assertTrue(created.bodyField.hasFocus());
        assertNull(Ui.find((JSONArray) Ui.store("notes"), "subject", "Nothing yet"));
    }

    /**
     * Search opens from the list's toolbar. Typing "coffee" must give exactly one hit, and opening
     * that hit must show a body containing the word.
     */
    @Test
    public void theSearchFindsStoredNotes() throws Exception {
        App app = App.signIn();
        NoteListFragment notes = app.open("Notes", NoteListFragment.class);
        Ui.shows(app, "Shopping list");
        Ui.menu(notes.toolbar, R.id.menu_search);
        waitFor(() -> app.master() instanceof SearchFragment2);
        SearchFragment2 search = (SearchFragment2) app.master();
        Ui.type(search.searchField, "coffee");
        // The adapter can still be null before the first results, so it is checked before its
        // count; only one row may match.
        waitFor(() -> search.recyclerView.getAdapter() != null && search.recyclerView.getAdapter().getItemCount() == 1);
        Ui.shows(app, "Shopping list");
        app.tap("Shopping list");
        waitFor(() -> app.master() instanceof NoteDetailFragment);
        NoteDetailFragment found = (NoteDetailFragment) app.master();
        waitFor(() -> found.bodyLabel.getText().toString().contains("coffee"));
    }
}

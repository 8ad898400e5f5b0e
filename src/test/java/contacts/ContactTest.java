/*
 * Drives the contacts screens of the signed-in app through the test server (ApiServer) and checks
 * both what is shown and the server's JSON store for account 1001. Each test signs in with
 * App.signIn and opens Contacts from the dashboard. It then works the list, drawer, dialogs and
 * menus, waiting with waitFor and App.waitForRequest on the request lines the server logs. The
 * store is shared between tests: keepSeed and restoreSeed snapshot the contacts object and put it
 * back around each test. The team-room tests add a module, a folder and contacts to account 2001
 * with teamRoom and must remove them with clearTeamRoom in a finally block.
 */
package contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;
import static start.App.field;
import static start.App.type;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.BaseApplication;
import unnamed.ContactDetailFragment;
import unnamed.ContactEditFragment;
import unnamed.ContactListFragment;
import unnamed.ContactSearchFragment;
import unnamed.ContactTable;
import unnamed.FolderChooseDialog;
import unnamed.FolderLookup;
import unnamed.ModuleDashboardFragment;

/**
 * The contacts opened from the dashboard after a login, against the stand-in: the list of a folder,
 * search, a contact with its photo, creating and editing with a photo, deleting, moving and
 * selecting all.
 */
@RunWith(AppHost.HostRunner.class)
public class ContactTest {
    /**
     * The account's contacts object as JSON text, taken before each test; text rather than the
     * object, so changes made to the live store during the test cannot alter the snapshot.
     */
    private String seed;

    /** Each test starts from the seed contacts; what it changes in the store goes after it. */
    @Before
    public void keepSeed() throws Exception {
        seed = account().getJSONObject("contacts").toString();
    }

    @After
    public void restoreSeed() throws Exception {
        // Replaces the whole contacts object with a fresh parse of the snapshot, so added
        // contacts, folder moves, deletions and stored images are all undone; JSONObject
        // references taken from the old object during a test are no longer part of the store
        // afterwards.
        account().put("contacts", new JSONObject(seed));
    }

    @Test
    public void aFolderIsListedPageByPageInTheOrderOfLastNames() throws Exception {
        // Adds 21 contacts to folder 402 with last names from Kunde 20 down to Kunde 00 (i=0 gives
        // 20-0, formatted %02d as 20). The seed list holds 3 contacts, so their ids run from 703
        // to 723. Folder 402 then has 22 contacts, two more than one page of 20.
        for (int i = 0; i < 21; i++) {
            storeContact(String.format("Kunde %02d", 20 - i), 402);
        }
        App app = App.signIn();
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        // The first folder shown is 401 with its two seed rows; the exact request line checks that
        // page 0 was fetched sorted by last name ascending.
        waitFor(() -> rows(contacts).size() == 2);
        assertEquals(List.of("CF Clara Fischer Fischer & Co", "BW Ben Weber Weber Bau"), rows(contacts));
        App.waitForRequest("GET contact2?folderId=401&page=0&pageSize=20&propertyName=lastName&direction=ASC OK");

        // Picking folder 402 in the drawer loads its first page of 20. The seed contact with last
        // name Adler sorts before every Kunde name, so it is the first row.
        drawerRow(app, "Customers").performClick();
        App.waitForRequest("GET contact2?folderId=402&page=0&pageSize=20");
        waitFor(() -> contacts.adapter.getContactCount() == 20);
        assertTrue(rows(contacts).get(0).contains("Daniel Adler"));
        // scrolled to the end of the page, the list asks for the next one
        ApiServer api = ApiServer.start();
        // The scroll is repeated on every poll of waitFor, not done once, until the log holds the
        // request for page 1 with the same sort.
        waitFor(() -> {
            contacts.recyclerView.scrollBy(0, 2000);
            return api.requests().contains("GET contact2?folderId=402&page=1&pageSize=20&propertyName=lastName&direction=ASC OK");
        });
        // Page 1 brings the remaining 2 contacts: 20 + 2 = 22.
        waitFor(() -> contacts.adapter.getContactCount() == 22);
    }

    @Test
    public void theStoredContactsAreSearched() throws Exception {
        App app = App.signIn();
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        waitFor(() -> rows(contacts).size() == 2);
        app.tap("Search");
        ContactSearchFragment search = App.waitForFragment(app.main, ContactSearchFragment.class);
        // Counts the list requests before typing. The equality check after the results appear
        // shows that the search sent no new GET contact2? request.
        long listRequests = listRequests();
        search.searchField.setText("fisch");
        waitFor(() -> App.find(search.requireView(), "Clara Fischer") != null);
        // Only the contact matching the typed text is listed; the other seed contact is absent.
        assertNull(App.find(search.requireView(), "Ben Weber"));
        assertEquals(listRequests, listRequests());
        // Tapping a result opens the detail fragment, which loads that contact (602) from the
        // server.
        App.tap(App.find(search.requireView(), "Clara Fischer"));
        App.waitForFragment(app.main, ContactDetailFragment.class);
        App.waitForRequest("GET contact2/602 OK");
    }

    @Test
    public void aContactShowsItsDetailsAndPhoto() throws Exception {
        App app = App.signIn();
        app.open("Contacts", ContactListFragment.class);
        app.tap("Ben Weber");
        ContactDetailFragment detail = App.waitForFragment(app.main, ContactDetailFragment.class);
        // Waits until the email, phone and company texts are all shown together, since they only
        // appear once the contact has loaded.
        waitFor(() -> App.find(detail.requireView(), "ben@carrierhost.example") != null
                && App.find(detail.requireView(), "+49 30 1234567") != null && App.find(detail.requireView(), "Weber Bau") != null);
        // The photo is requested at size 256, and the test waits until the image view holds a
        // bitmap 16 pixels wide.
        App.waitForRequest("GET contact2/601/image?size=256 200");
        waitFor(() -> photo(detail) != null && photo(detail).getWidth() == 16);
    }

    @Test
    public void aContactIsCreatedAndEditedWithAPhoto() throws Exception {
        App app = App.signIn();
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        waitFor(() -> rows(contacts).size() == 2);
        app.tap("Add");
        ContactEditFragment editor = App.waitForFragment(app.main, ContactEditFragment.class);
        // The editor builds its fields after it opens, so the test waits for the First name field
        // before checking the save item.
        waitFor(() -> field(editor, "First name") != null);
        // a new contact without a name cannot be saved
        assertFalse(editor.toolbar.getMenu().findItem(R.id.menu_save).isVisible());
        type(field(editor, "First name"), "Eva");
        type(field(editor, "Last name"), "Berger");
        type(field(editor, "Company"), "Berger Design");
        app.tap("Save");
        App.waitForRequest("PUT contact2 OK");
        // The server stored the new contact in the folder open in the list, 401, with the typed
        // company.
        JSONObject stored = storedContact("Berger");
        assertEquals(401, stored.getLong("folderId"));
        assertEquals("Berger Design", stored.getString("company"));
        // After saving, the editor closes and the list shows the new contact by its full name.
        waitFor(() -> App.fragment(app.main, ContactEditFragment.class) == null && App.shows(app.main, "Eva Berger"));

        app.tap("Eva Berger");
        ContactDetailFragment detail = App.waitForFragment(app.main, ContactDetailFragment.class);
        waitFor(() -> detail.contact != null);
        app.tap("Edit");
        waitFor(() -> App.fragment(app.main, ContactEditFragment.class) != null
                && field(App.fragment(app.main, ContactEditFragment.class), "Company") != null);
        ContactEditFragment changer = App.fragment(app.main, ContactEditFragment.class);
        type(field(changer, "Company"), "Berger Studio");
        // the picture comes from the image picker the app opens
        changer.toolbar.getMenu().performIdentifierAction(R.id.menu_edit_avatar, 0);
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        File picture = new File(Files.createTempDirectory("picked").toFile(), "eva.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app.main).receiveResult(shadowOf(app.main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The picked image is uploaded with its own PATCH before Save is tapped, and the store
        // keeps it under the contact's id in contacts.images.
        App.waitForRequest("PATCH contact2/" + stored.getLong("id") + "/image OK");
        assertTrue(account().getJSONObject("contacts").getJSONObject("images").has(String.valueOf(stored.getLong("id"))));
        app.tap("Save");
        // Saving an existing contact sends a PUT with its id, unlike the bare PUT contact2 used
        // when it was created.
        App.waitForRequest("PUT contact2/" + stored.getLong("id") + " OK");
        assertEquals("Berger Studio", storedContact("Berger").getString("company"));
        // The detail fragment opened earlier stays in place and shows the new company once the
        // editor closes.
        waitFor(() -> App.fragment(app.main, ContactEditFragment.class) == null && App.find(detail.requireView(), "Berger Studio") != null);
    }

    @Test
    public void aContactRenamedElsewhereShowsItsNewNameWhenTheFolderIsReloaded() throws Exception {
        App app = App.signIn();
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        App.waitForRequest("GET contact2?folderId=401&page=0&pageSize=20&propertyName=lastName&direction=ASC OK");
        waitFor(() -> row(contacts, "Ben Weber") != null);
        // another device of Anna's renames Ben (put back afterwards, as the other tests know him as Ben)
        JSONObject ben = storedContact("Weber");
        String modified = ben.optString("modifiedDate");
        synchronized (account()) {
            ben.put("firstName", "Benjamin").put("modifiedDate", "2024-06-01T09:00:00+0000");
        }
        // The finally block puts the old first name and modifiedDate back even when the wait
        // fails.
        try {
            // Clicking the already open Contacts folder in the drawer reloads it, and the row must
            // then show the new name.
            drawerRow(app, "Contacts").performClick();
            waitFor(() -> row(contacts, "Benjamin Weber") != null);
        } finally {
            synchronized (account()) {
                ben.put("firstName", "Ben").put("modifiedDate", modified);
            }
        }
    }

    @Test
    public void contactsAreSelectedMovedAndDeleted() throws Exception {
        App app = App.signIn();
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        waitFor(() -> rows(contacts).size() == 2);
        // A long click starts the action mode, and select-all then marks both rows of folder 401.
        row(contacts, "Clara Fischer").performLongClick();
        waitFor(() -> contacts.actionMode != null);
        contacts.actionMode.getMenu().performIdentifierAction(R.id.menu_selectall_contact, 0);
        assertEquals(2, contacts.adapter.getSelectedCount());
        // the whole selection goes to another folder
        contacts.actionMode.getMenu().performIdentifierAction(R.id.menu_move_contact, 0);
        // The move dialog is the latest dialog shown. Its folder field is an AutoCompleteTextView
        // inside a TextInputLayout, and the dropdown items are IXwFolder objects.
        FolderChooseDialog move = (FolderChooseDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView folders = (AutoCompleteTextView) ((TextInputLayout) move.findViewById(R.id.folder_spinner)).getEditText();
        folders.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Clicks the dropdown entry named Customers, passing its index as both position and id.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Customers".equals(((IXwFolder) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // One PATCH moves the whole selection, with the target id 402 in the Destination header.
        // Afterwards both seed contacts of 401 are stored in 402, and the list of 401 is empty.
        move.findViewById(R.id.btn_positive).performClick();
        App.waitForRequest("PATCH contact2/_/folder OK");
        assertEquals("402", ApiServer.start().lastHeaders("contact2/_/folder").get("Destination").get(0));
        assertEquals(402, storedContact("Fischer").getLong("folderId"));
        assertEquals(402, storedContact("Weber").getLong("folderId"));
        waitFor(() -> rows(contacts).isEmpty());

        // Folder 402 now holds the two moved contacts plus the seed contact Adler: three rows.
        drawerRow(app, "Customers").performClick();
        waitFor(() -> rows(contacts).size() == 3);
        row(contacts, "Daniel Adler").performLongClick();
        waitFor(() -> contacts.actionMode != null);
        contacts.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_contact, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForRequest("DELETE contact2 OK");
        assertNull(storedContact("Adler"));
        waitFor(() -> rows(contacts).size() == 2 && row(contacts, "Daniel Adler") == null);
    }

    /** Anna's team room holds Ben too, under the same id: deleting him in the room leaves Anna's Ben and his details stored. */
    @Test
    public void aContactDeletedInTheTeamRoomStaysWithAnna() throws Exception {
        // The room gets a copy of contact 601 made through its JSON text, so teamRoom's folderId
        // 451 is set on the copy and the account's own contact keeps folder 401.
        JSONObject team = teamRoom(new JSONObject(storedContact("Weber").toString()));
        try {
            App app = App.signIn();
            ContactListFragment room = teamRoomContacts(app, "Ben Weber");
            row(room, "Ben Weber").performLongClick();
            waitFor(() -> room.actionMode != null);
            room.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_contact, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.waitForRequest("DELETE contact2 OK");
            waitFor(() -> row(room, "Ben Weber") == null);
            // The local table is queried directly after the room's delete. User 1001 still has one
            // Weber in folder 401, and the lookup by email still returns his stored email detail.
            assertEquals(1, new ContactTable().search(BaseApplication.getReadableDatabase2(), "Weber", 1001L, 401L, 20).size());
            assertEquals("ben@carrierhost.example", ((XwContactProperty) new ContactTable().findByUserAndValue(app.main, 1001L, "ben@carrierhost.example").getEmails().get(0)).getData());
        } finally {
            clearTeamRoom(team);
        }
    }

    /** The team room holds its own Ben under the id of Anna's: opened in the room, he shows as the room has him. */
    @Test
    public void theTeamRoomsContactShowsAsTheRoomHasIt() throws Exception {
        // The room's copy differs from the account's contact only in the first name, so the title
        // shows which of the two records the detail screen loaded.
        JSONObject team = teamRoom(new JSONObject(storedContact("Weber").toString()).put("firstName", "Benjamin"));
        try {
            App app = App.signIn();
            ContactListFragment room = teamRoomContacts(app, "Benjamin Weber");
            app.tap("Benjamin Weber");
            ContactDetailFragment detail = App.waitForFragment(app.main, ContactDetailFragment.class);
            App.waitForRequest("GET contact2/601 OK");
            // Waits for the app to be idle before reading the title; folder 451 confirms that the
            // room's record was used.
            App.waitForTheApp();
            assertEquals("Benjamin Weber", String.valueOf(detail.toolbar.getTitle()));
            assertEquals(451, detail.contact.getFolderId());
        } finally {
            clearTeamRoom(team);
        }
    }

    /** Ben, in the team room under the id of Anna's Ben, is deleted there on another device: Anna's Ben keeps his details. */
    @Test
    public void aContactGoneFromTheTeamRoomKeepsAnnasDetails() throws Exception {
        JSONObject team = teamRoom(new JSONObject(storedContact("Weber").toString()));
        try {
            App app = App.signIn();
            ContactListFragment room = teamRoomContacts(app, "Ben Weber");
            // Empties the room's contact list on the server under the room account's lock.
            // Reloading the room's folder from the drawer must then drop the row.
            synchronized (team) {
                team.getJSONObject("contacts").put("contactList", new JSONArray());
            }
            drawerRow(app, "Team Contacts").performClick();
            waitFor(() -> row(room, "Ben Weber") == null);
            App.waitForTheApp();
            // The record of user 1001 with the same id is still found by its email after the
            // room's list has been synced.
            assertNotNull(new ContactTable().findByUserAndValue(app.main, 1001L, "ben@carrierhost.example"));
        } finally {
            clearTeamRoom(team);
        }
    }

    /** The team room's folder has the id of Anna's: once the room's folders are stored, Anna's folder is still hers. */
    @Test
    public void aTeamRoomsFolderUnderTheSameIdLeavesAnnasFolder() throws Exception {
        JSONObject team = teamRoom(new JSONObject(storedContact("Weber").toString()));
        try {
            // Gives the room's folder and its contact the id 401, the account's own Contacts
            // folder, before sign-in, so the clash exists from the first sync.
            synchronized (team) {
                team.getJSONObject("folders").getJSONArray("2").getJSONObject(0).put("id", 401);
                team.getJSONObject("contacts").getJSONArray("contactList").getJSONObject(0).put("folderId", 401);
            }
            App app = App.signIn();
            teamRoomContacts(app, "Ben Weber");
            // Only waits for the room's folder row to appear in the drawer, so the room's folders
            // have been loaded before the lookup.
            drawerRow(app, "Team Contacts");
            // The folders of user 1001 are still named Contacts and Customers, so the room's
            // folder with id 401 did not replace the account's.
            assertEquals(List.of("Contacts", "Customers"), FolderLookup.listFoldersByIds(1001L, null, 2L, app.main).stream().map(folder -> folder.getName()).toList());
        } finally {
            clearTeamRoom(team);
        }
    }

    /** A contact stored without any email, number or other detail opens with none, not with an empty one. */
    @Test
    public void aContactWithoutDetailsOpensWithNone() throws Exception {
        // Adds a contact that has only names, with id 703 (700 plus the 3 seed contacts), shown as
        // Firma Berger.
        storeContact("Berger", 401);
        App app = App.signIn();
        app.open("Contacts", ContactListFragment.class);
        app.tap("Firma Berger");
        ContactDetailFragment detail = App.waitForFragment(app.main, ContactDetailFragment.class);
        App.waitForRequest("GET contact2/703 OK");
        App.waitForTheApp();
        assertEquals("Firma Berger", String.valueOf(detail.toolbar.getTitle()));
        // properties stays null, not an empty collection, when the contact has no details.
        assertNull(detail.contact.properties);
    }

    /** Anna's team room gets her contacts module, a folder (451, Team Contacts) and the contacts, put there. */
    static JSONObject teamRoom(JSONObject... contacts) throws Exception {
        // Account 2001 is given one module entry copied from index 3 of account 1001's moduleList,
        // a folders map whose key 2 holds the single folder 451, and a contacts object listing the
        // passed contacts. Each passed contact is changed to folderId 451 in place.
        JSONObject team = ApiServer.start().store.account(2001);
        JSONArray list = new JSONArray();
        for (JSONObject contact : contacts) {
            list.put(contact.put("folderId", 451));
        }
        synchronized (team) {
            // Copying through toString keeps the two accounts from sharing one JSONObject;
            // clearTeamRoom relies on this entry being the last in the list.
            team.getJSONArray("moduleList").put(new JSONObject(account().getJSONArray("moduleList").getJSONObject(3).toString()));
            team.put("folders", new JSONObject().put("2", new JSONArray().put(new JSONObject()
                    .put("id", 451).put("name", "Team Contacts").put("type", 0).put("sortIndex", 0).put("parentId", 0))));
            team.put("contacts", new JSONObject().put("contactList", list));
        }
        return team;
    }

    static void clearTeamRoom(JSONObject team) {
        synchronized (team) {
            JSONArray modules = team.optJSONArray("moduleList");
            // Removes the last module entry, so it must run once per teamRoom call, with no other
            // module appended in between; folders and contacts are removed outright.
            modules.remove(modules.length() - 1);
            team.remove("folders");
            team.remove("contacts");
        }
    }

    /** Anna opens her contacts, changes to her team room in the module drawer's account list and opens the room's contacts, showing name. */
    static ContactListFragment teamRoomContacts(App app, String name) throws Exception {
        // The account's own contacts must show before the switch. Back then returns to the
        // dashboard, switchTo changes to account 2001, and Contacts opens again until the given
        // name is listed.
        ContactListFragment contacts = app.open("Contacts", ContactListFragment.class);
        waitFor(() -> row(contacts, "Ben Weber") != null);
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() instanceof ModuleDashboardFragment && app.master().getView() != null);
        App.switchTo(app.main, "Team Berg Consulting", 2001L);
        ContactListFragment room = app.open("Contacts", ContactListFragment.class);
        waitFor(() -> row(room, name) != null);
        return room;
    }

    /** The rows of the list, each as its texts. */
    static List<String> rows(ContactListFragment contacts) {
        // Each row as its texts, in the form produced by App.rows.
        return App.rows(contacts.recyclerView);
    }

    static View row(ContactListFragment contacts, String name) {
        // Only the RecyclerView's attached children are searched, so a row scrolled out of view
        // gives null.
        for (int i = 0; i < contacts.recyclerView.getChildCount(); i++) {
            if (App.find(contacts.recyclerView.getChildAt(i), name) != null) {
                return contacts.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    static Bitmap photo(ContactDetailFragment detail) {
        android.widget.ImageView image = detail.requireView().findViewById(R.id.image_view);
        // Gives null unless the image view holds a BitmapDrawable, so callers can poll it until
        // the photo has loaded.
        return image != null && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** A row of the folder drawer showing exactly the text, with the drawer opened as a swipe would. */
    static View drawerRow(App app, String text) throws Exception {
        ((DrawerLayout) app.main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, so its folder list is looked up straight away
        // inside the left drawer container.
        RecyclerView list = app.main.findViewById(R.id.left_drawer_layout_container).findViewById(R.id.menu_folderlist);
        // A one-element array carries the found row out of the lambda, which cannot assign a local
        // variable.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.lbl_title);
                // contentEquals compares the whole text, so only an exact match is taken, not a
                // prefix.
                if (title != null && text.contentEquals(title.getText())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    static JSONObject account() {
        try {
            // The live JSON object of account 1001 in the server store. Checked exceptions become
            // IllegalStateException so that callers need no throws clause.
            return ApiServer.start().store.account(1001);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void storeContact(String lastName, long folderId) throws Exception {
        synchronized (account()) {
            JSONArray list = account().getJSONObject("contacts").getJSONArray("contactList");
            // The id is 700 plus the current list length, e.g. 703 when the list holds the 3 seed
            // contacts. contactType 1 and the first name Firma are fixed.
            list.put(new JSONObject().put("id", 700 + list.length()).put("folderId", folderId).put("contactType", 1)
                    .put("firstName", "Firma").put("lastName", lastName));
        }
    }

    /** The contact of Anna's store with the last name. */
    static JSONObject storedContact(String lastName) {
        // Returns the first contact whose lastName matches exactly, as the live object in the
        // store, so changes to it change the store; null when none matches.
        JSONArray list = account().optJSONObject("contacts").optJSONArray("contactList");
        for (int i = 0; i < list.length(); i++) {
            if (lastName.equals(list.optJSONObject(i).optString("lastName"))) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /** The contact list requests the stand-in has had (the search must send none). */
    private static long listRequests() throws Exception {
        // Counts every logged contact list request, whatever its query.
        return ApiServer.start().requests().stream().filter(line -> line.startsWith("GET contact2?")).count();
    }
}

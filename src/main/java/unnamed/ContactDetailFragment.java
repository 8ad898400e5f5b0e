/*
 * Shows one stored contact as a list of rows and acts on taps and menu choices for it.
 * onViewCreated builds the adapter, empties the screen with showContact(null) and then calls
 * loadContact, which asks a lazily made ContactRepository for the contact. The repository answers
 * through contactCallback, which hands the first loaded contact to showContact. showContact keeps
 * the contact, its id, folder and star flag in fields that the menu handlers, openEntry and the
 * row holders read later. Edit puts ContactEditFragment on the parent's back stack; delete goes
 * through a confirmation dialog to the repository, whose answer refreshes the list and then
 * empties the pane or navigates back.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.jalrinex.komfortcloud.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One contact: its picture (ContactHeaderFragment), name, job and company, then every email,
 * phone number, web address, postal address, date and the note. A tap on an entry writes a mail,
 * calls, opens the page or the map. The menu edits (ContactEditFragment) or deletes the contact.
 * On tablets the screen is the detail pane of the contact list, which shows the tapped contact
 * through showContact; an empty pane shows the placeholder.
 */
public class ContactDetailFragment extends BasePermissionFragment implements ContactEditFragment.ContactSavedListener {
    /**
     * Keys carry the class's simple name as a prefix, e.g. ContactDetailFragment.folder_id, so
     * they stay apart from other keys in the same arguments Bundle.
     */
    public static final String KEY_FOLDER_ID = ContactDetailFragment.class.getSimpleName() + ".folder_id";
    public static final String KEY_CONTACT_ID = ContactDetailFragment.class.getSimpleName() + ".contact_id";
    public static final String KEY_POSITION = ContactDetailFragment.class.getSimpleName() + ".position";
    public static final String KEY_STARRED = ContactDetailFragment.class.getSimpleName() + ".starred";

    public Toolbar toolbar;
    public XwRecyclerView recyclerView;
    public View placeholderView;
    public DetailAdapter adapter;
    /**
     * Made on first call of getRepository, which also attaches contactCallback, so code should go
     * through that method rather than this field.
     */
    public ContactRepository repository;
    /**
     * Told to refresh after a save or a delete; may stay null, and every use checks for that.
     */
    public ContactListFragment listener;
    /**
     * Null until the first load answers, and again after a delete on tablets; while null, edit and
     * delete are hidden and menu clicks return false.
     */
    public XwContact contact;
    public long folderId;
    /**
     * A value of 0 means no contact (the empty tablet pane) and makes loadContact return at once;
     * a negative id is passed on as a device contact.
     */
    public long contactId;
    public int position;
    /**
     * Taken from the arguments first, then replaced by the loaded contact's flag in showContact.
     */
    public boolean starred;

    /**
     * The empty detail pane of the contact list on tablets.
     */
    public static ContactDetailFragment newInstance(boolean isTablet, XwModule.Permissions permissions) {
        // Ids of 0 make loadContact skip loading, so the pane keeps its placeholder until
        // showContact is called with a contact.
        return newInstance(isTablet, 0L, 0L, -1, false, permissions);
    }

    /**
     * Everything goes into the arguments Bundle, which the fragment manager restores when it
     * re-creates the fragment; onCreate reads the values back.
     */
    public static ContactDetailFragment newInstance(boolean isTablet, long folderId, long contactId, int position, boolean starred, XwModule.Permissions permissions) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(PERMISSIONS_KEY, permissions);
        args.putLong(KEY_FOLDER_ID, folderId);
        args.putLong(KEY_CONTACT_ID, contactId);
        args.putInt(KEY_POSITION, position);
        args.putBoolean(KEY_STARRED, starred);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the contact list; it is refreshed after a successful save or delete.
     */
    public void setListener(ContactListFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            folderId = args.getLong(KEY_FOLDER_ID);
            contactId = args.getLong(KEY_CONTACT_ID);
            // A missing position reads as -1, the same value the empty-pane factory passes.
            position = args.getInt(KEY_POSITION, -1);
            starred = args.getBoolean(KEY_STARRED);
        }
    }

    @Override
    public long getModuleId() {
        return 2L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the found
        // views are kept for onViewCreated and showContact.
        View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        placeholderView = view.findViewById(R.id.view_placeholder);
        return view;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        // The tablet pane sits beside the list and has nothing to go back to.
        if (isTablet) {
            return false;
        }
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(v -> navigateBack());
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu has to exist before showContact, which calls onPrepareOptionsMenu on this
        // toolbar's menu to show or hide edit and delete.
        toolbar.inflateMenu(R.menu.options_menu_contact_detail);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorContacts, activityContext.getTheme()));
        }
        // The adapter must be set before showContact and loadContact, both of which return early
        // while it is null.
        adapter = new DetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new TaskItemDecoration(activityContext, adapter));
        recyclerView.setAdapter(adapter);
        // Starts empty: placeholder visible, title blank, edit and delete hidden until the
        // repository answers.
        showContact(null);
        loadContact();
    }

    /**
     * Coming back to the screen (from the editor) shows the contact as stored now.
     */
    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Same call as in onViewCreated; with a contactId of 0 it does nothing.
        loadContact();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Also called directly from showContact with the toolbar menu, so visibility follows every
        // contact change.
        MenuItem edit = menu.findItem(R.id.menu_edit);
        if (edit != null) {
            // Edit needs both a loaded contact and the update permission.
            edit.setVisible(contact != null && getPermissions().canUpdate());
        }
        MenuItem delete = menu.findItem(R.id.menu_delete);
        if (delete != null) {
            // Favourites are kept, as in the list's selection.
            delete.setVisible(contact != null && !contact.isStarred() && getPermissions().canDelete());
        }
    }

    /**
     * Built once on the first call; because the callback is set at creation, every result of this
     * repository goes to contactCallback.
     */
    public final ContactRepository getRepository() {
        if (repository == null) {
            repository = new ContactRepository(activityContext, this);
            repository.setCallback(contactCallback);
        }
        return repository;
    }

    /**
     * Loads the contact of the arguments (stored copy, then the server's).
     */
    public void loadContact() {
        // Nothing to load for id 0, and nothing to show into while the adapter is null, i.e.
        // before onViewCreated.
        if (contactId == 0 || adapter == null) {
            return;
        }
        // fetchContact stores the server's copy with getSyncTimestamp(), so the stamp is set
        // before the fetch is scheduled.
        getRepository().setSyncTimestamp(System.currentTimeMillis());
        // With syncRemote true the stored copy is posted first, then the server's; a negative id
        // is flagged as a device contact, which fetchContact only reads locally.
        getRepository().fetchContact(this, true, contactId, contactId < 0);
    }

    /**
     * Shows the contact (null empties the screen) and its picture.
     */
    public void showContact(XwContact contact) {
        // The field is set even before the view exists, so later menu clicks and row binds see
        // this contact.
        this.contact = contact;
        if (contact != null) {
            // The loaded contact overrides the argument values, e.g. the folder id a later edit or
            // delete is sent with.
            contactId = contact.getId();
            folderId = contact.getFolderId();
            starred = contact.isStarred();
        }
        // Before the view is created the views are null, so only the fields change.
        if (adapter == null) {
            return;
        }
        placeholderView.setVisibility(contact == null ? View.VISIBLE : View.GONE);
        toolbar.setTitle(contact == null ? "" : contact.getFullName());
        adapter.setContact(contact);
        // Re-checks edit and delete visibility for the new contact (or hides both for null).
        onPrepareOptionsMenu(toolbar.getMenu());
        if (contact != null) {
            // A fresh header replaces the previous one on every call; a negative id is passed as a
            // device contact, matching loadContact.
            ContactHeaderFragment header = ContactHeaderFragment.newInstance(contact.getId(), contact.getId() < 0, isTablet);
            // commitAllowingStateLoss lets this run from repository answers that may arrive after
            // the fragment's state was saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.header_frame, header, ContactHeaderFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Loads and deletes of getRepository() reach the screen here; fetchContact posts a one-element
     * or empty list, so element 0 is the contact.
     */
    public final ContactRefreshListener contactCallback = new ContactRefreshCallback() {
        @Override
        public void onContactsLoaded(List contacts, boolean hasNext, XwApiError error) {
            // Answers that arrive after the fragment was detached are dropped, since the toast and
            // the views need an attached fragment.
            if (!isAdded()) {
                return;
            }
            // An empty list without an error (an unknown id while the server pass is still
            // running) leaves the screen as it is.
            if (contacts != null && !contacts.isEmpty()) {
                showContact((XwContact) contacts.get(0));
            } else if (error != null) {
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDeleteFinished(String errorMessage) {
            if (!isAdded()) {
                return;
            }
            // On failure the contact stays on screen and the list is not refreshed.
            if (errorMessage != null) {
                Toast.makeText(activityContext, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // Refreshes the list so the deleted contact's row goes.
            if (listener != null) {
                listener.onRefresh();
            }
            // The tablet pane falls back to its placeholder; on phones the screen closes.
            if (isTablet) {
                showContact(null);
            } else {
                navigateBack();
            }
        }
    };

    /**
     * Returns false for other items and for an empty pane, so other handlers may take them.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (contact == null) {
            return false;
        }
        if (item.getItemId() == R.id.menu_edit) {
            ContactEditFragment editor = ContactEditFragment.newInstance(isTablet, folderId, contactId, null);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The editor is added over view_container_master instead of replacing it, so this
            // fragment stays underneath while the editor is open.
            transaction.add(R.id.view_container_master, editor, editor.getClass().getName());
            // The back stack entry lets Back close the editor and return here.
            transaction.addToBackStack(editor.getClass().getName());
            transaction.setReorderingAllowed(true);
            transaction.commitAllowingStateLoss();
            return true;
        }
        if (item.getItemId() == R.id.menu_delete) {
            Resources resources = activityContext.getResources();
            // Delete asks first; cancelling the dialog sends nothing.
            ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, resources.getString(R.string.actionDelete),
                    resources.getString(R.string.hintDeleteItem), resources.getString(R.string.actionDelete), resources.getString(R.string.actionCancel));
            // Captured now, so a showContact that runs before confirmation does not change which
            // contact is deleted.
            final XwContact toDelete = contact;
            dialog.setResultListener((confirmed, error) -> {
                if (confirmed) {
                    // The result arrives in contactCallback.onDeleteFinished.
                    getRepository().deleteContacts(ContactRepository.asList(toDelete), folderId);
                }
            });
            dialog.attachTo(dialog, this);
            dialog.setOwnerActivity(requireActivity());
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onContactSaved() {
        // Reloads the saved contact from the store and the server, then lets the list show the new
        // data.
        loadContact();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Opens what a detail row stands for: a new mail, a call, the web page or the map.
     */
    public void openEntry(XwContactProperty property) {
        // Rows without a value open nothing.
        String value = property.getDisplayValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        Intent intent;
        // The types are the ones propertiesOf maps: 17 emails, 19 phones, 18 web addresses, 22
        // postal addresses; any other type (such as dates) returns without opening anything.
        switch (property.getType()) {
            case 17:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
                break;
            case 19:
                // Uri.encode escapes plus signs and spaces, e.g. "+1 555" becomes tel:%2B1%20555;
                // ACTION_DIAL only fills in the dialer, it does not call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(value)));
                break;
            case 18:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value.contains("://") ? value : "https://" + value));
                break;
            case 22:
                // geo:0,0?q= asks a map app to search for the encoded address text instead of
                // showing a coordinate.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(value)));
                break;
            default:
                return;
        }
        // startActivity throws when no app handles the intent; the toast replaces the crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activityContext, R.string.lblUnsupportedFeature, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The detail rows: name and job first, then the entries grouped as XwContact.getSections
     * orders them.
     */
    public class DetailAdapter extends BaseAdapter2<XwContactProperty, DetailHolder> {
        public DetailAdapter() {
            super(activityContext);
        }

        /**
         * Adds one row per property in section order; a section for which propertiesOf gives null
         * (name, job, note) gets a single row carrying only its type, which DetailHolder.bind
         * fills from the contact itself.
         */
        public void setContact(XwContact contact) {
            clear();
            if (contact != null) {
                for (Object section : contact.getSections(false)) {
                    int type = ((XwContact.TypeCount) section).getType();
                    List properties = propertiesOf(contact, type);
                    if (properties == null) {
                        XwContactProperty row = new XwContactProperty();
                        row.setType(type);
                        items.add(row);
                    } else {
                        for (Object property : properties) {
                            items.add((XwContactProperty) property);
                        }
                    }
                }
            }
            // Full refresh, since every row may change with the contact.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            XwContactProperty property = getItem(position);
            // The view type is the property type; onCreateViewHolder inflates the same layout for
            // all of them.
            return property == null ? 0 : property.getType();
        }

        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(inflater.inflate(R.layout.list_item_contact_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            holder.bind(getItem(position), position, 0, context.getResources());
        }
    }

    /**
     * Maps a section type to the contact's list for it; null marks a section that bind draws from
     * the contact's own fields.
     */
    private static List propertiesOf(XwContact contact, int type) {
        switch (type) {
            case 17:
                return contact.getEmails();
            case 19:
                return contact.getPhones();
            case 18:
                return contact.getUrls();
            case 22:
                return contact.getAddresses();
            case 16:
                return contact.getFields();
            default:
                return null;
        }
    }

    public class DetailHolder extends BaseViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;

        /**
         * The whole row is clickable; onClick passes its bound property to openEntry.
         */
        public DetailHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_leading);
            titleView = itemView.findViewById(R.id.lbl_title);
            subtitleView = itemView.findViewById(R.id.lbl_subtitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Parcelable item, int position, int extra, Resources resources) {
            super.bind(item, position, extra, resources);
            XwContactProperty property = (XwContactProperty) item;
            // Name, job and note rows read the outer contact, so nothing is drawn while it is
            // missing.
            if (property == null || contact == null) {
                return;
            }
            String title;
            String subtitle;
            int icon;
            switch (property.getType()) {
                case 2:
                    icon = R.drawable.va_ic_person_black_32dp;
                    title = contact.getFullName();
                    subtitle = contact.getNickName();
                    break;
                case 3:
                    icon = R.drawable.va_ic_job_black_32dp;
                    title = contact.getCompany();
                    subtitle = contact.getJobTitle();
                    break;
                case 4:
                    icon = R.drawable.va_ic_info_black_32dp;
                    title = contact.getNote();
                    subtitle = resources.getString(R.string.lblContactsNote);
                    break;
                case 16:
                    icon = R.drawable.va_ic_event_black_32dp;
                    // Dates are formatted from the property's data; data that does not parse, e.g.
                    // "abc", shows the display value instead.
                    title = formatDate(property.getData(), property.getDisplayValue());
                    subtitle = property.getContactLabel().toDisplayName(false, resources);
                    break;
                default:
                    // Types without their own icon fall to the location icon, which is how postal
                    // addresses (22) get theirs.
                    icon = property.getType() == 17 ? R.drawable.va_ic_email_black_32dp
                            : property.getType() == 19 ? R.drawable.va_ic_phone_black_32dp
                            : property.getType() == 18 ? R.drawable.va_ic_internet_black_32dp
                            : R.drawable.va_ic_location_black_32dp;
                    title = property.getDisplayValue();
                    subtitle = property.getContactLabel().toDisplayName(false, resources);
                    break;
            }
            iconView.setImageResource(icon);
            titleView.setText(title);
            subtitleView.setText(subtitle);
            // Empty subtitles are hidden so the title stands alone, e.g. a name row for a contact
            // with no nickname.
            subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // boundItem is set by the base bind; the instanceof check also skips a null item.
            if (boundItem instanceof XwContactProperty) {
                openEntry((XwContactProperty) boundItem);
            }
        }
    }

    /**
     * Dates are stored as milliseconds; anything else is shown as stored.
     */
    private static String formatDate(String data, String fallback) {
        // Long.parseLong throws for null or non-numeric data, and that exception lands in the
        // catch.
        try {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(Long.parseLong(data)));
        } catch (Exception e) {
            return fallback;
        }
    }
}

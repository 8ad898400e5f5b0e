/*
 * Edits one contact in a recycler list under its own toolbar. onCreate reads the ids and the
 * optional conversation item from the arguments. onViewCreated inflates the menu, builds the
 * adapter and calls loadContact, which either fetches an existing contact through the lazily built
 * ContactRepository or creates a new unsaved one. Saving uses the same repository; its callback
 * hides the progress bar, re-enables save and, on success, tells a ContactSavedListener parent and
 * navigates back. onPrepareOptionsMenu recomputes the save item's visibility from the contact and
 * the module permissions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
public class ContactEditFragment extends BasePermissionFragment
		implements ContactEditAdapter.PropertyListener {

	/**
	 * Argument keys are prefixed with the class's simple name; newInstance writes them and
	 * onCreate reads them back.
	 */
	public static final String CONTACT_ID_KEY = ContactEditFragment.class.getSimpleName() + ".contact_id";
	public static final String FOLDER_ID_KEY = ContactEditFragment.class.getSimpleName() + ".folder_id";
	public static final String CONTACT_DATA_KEY = ContactEditFragment.class.getSimpleName() + ".contact_data";

	/**
	 * Implemented by a parent fragment that wants to hear of a successful save; onSyncFinished
	 * checks for it with instanceof.
	 */
	public interface ContactSavedListener {
		void onContactSaved();
	}

	public Toolbar toolbar;
	public ContactEditAdapter contactAdapter;
	public XwRecyclerView recyclerView;
	public View placeholderView;
	public ProgressBar progressBar;

	/**
	 * The contact bound to the adapter. It is null when a fetch returns no items, and saveContact
	 * passes it as it stands to create or update.
	 */
	public XwContact contact;

	public ContactRepository contactSync;

	// -999 marks a contact that has not been saved yet
	public long contactId = -1;
	public long folderId;

	public AvatarHelper avatarHelper;

	public XwConversationList.Item conversationItem;

	public boolean loading;
	public final Toolbar.OnMenuItemClickListener menuItemListener = this::onMenuItemClick;

	/**
	 * Repository callback. Both methods return early once the fragment is no longer added, since
	 * they touch its views.
	 */
	public final ContactRefreshListener contactSyncCallback = new ContactRefreshCallback() {
		@Override
		public void onContactsLoaded(List items, boolean hasNext, XwApiError error) {
			if (!isAdded()) {
				return;
			}
			// Only the first item is used; an empty list binds null and shows the placeholder.
			ContactEditFragment.this.showContact(items.isEmpty() ? null : (XwContact) items.get(0));
		}

		@Override
		public void onSyncFinished(String message) {
			if (!isAdded()) {
				return;
			}
			// The save item was disabled on tap. It is re-enabled here on both success and error,
			// so another attempt is possible.
			MenuItem item = getToolbar(ContactEditFragment.this).getMenu().findItem(R.id.menu_save);
			if (item != null) {
				item.setEnabled(true);
			}
			getProgressBar(ContactEditFragment.this).setVisibility(View.GONE);
			// A null message means success: the parent is notified if it implements
			// ContactSavedListener, then navigateBack() runs as on navigation click.
			if (message == null) {
				final Fragment parent = ContactEditFragment.this.getParentFragment();
				if (parent instanceof ContactSavedListener) {
					((ContactSavedListener) parent).onContactSaved();
				}
				ContactEditFragment.this.navigateBack();
			} else {
				Toast.makeText(getContext(ContactEditFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Static accessors used by the anonymous callback; getContext returns the inherited
	 * activityContext field.
	 */
	public static ProgressBar getProgressBar(ContactEditFragment x0) {
		return x0.progressBar;
	}

	public static Toolbar getToolbar(ContactEditFragment x0) {
		return x0.toolbar;
	}

	public static Context getContext(ContactEditFragment x0) {
		return x0.activityContext;
	}

	/**
	 * Built lazily on first use with this fragment's callback. Every load and save also refreshes
	 * the sync timestamp before calling the repository.
	 */
	private ContactRepository getContactSync() {
		if (contactSync != null) {
			return contactSync;
		}

		contactSync = new ContactRepository(activityContext, this);
		contactSync.setCallback(contactSyncCallback);
		contactSync.setSyncTimestamp(System.currentTimeMillis());
		return contactSync;
	}

	private void onNavigationClick(View v) {
		navigateBack();
	}

	/**
	 * Save disables its item until onSyncFinished re-enables it, blocking repeated taps; unknown
	 * items return false.
	 */
	private boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.menu_save) {
			saveContact();
			item.setEnabled(false);
			return true;
		} else if (item.getItemId() == R.id.menu_edit_avatar) {
			getAvatarHelper().pickAvatar(requireActivity());
			return true;
		}

		return false;
	}

	public static ContactEditFragment newInstance(boolean tablet, long folderId, long contactId, XwConversationList.Item data) {
		ContactEditFragment f = new ContactEditFragment();
		Bundle b = new Bundle();
		b.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
		b.putLong(FOLDER_ID_KEY, folderId);
		b.putLong(CONTACT_ID_KEY, contactId);
		b.putParcelable(CONTACT_DATA_KEY, data);
		f.setArguments(b);
		return f;
	}

	/**
	 * The -999 sentinel set by loadContact selects createContact; any other id updates the
	 * existing contact.
	 */
	private void saveContact() {
		if (contactId == -999L) {
			this.progressBar.setVisibility(View.VISIBLE);
			getContactSync().setSyncTimestamp(System.currentTimeMillis());
			getContactSync().createContact(contact);
		} else {
			this.progressBar.setVisibility(View.VISIBLE);
			getContactSync().setSyncTimestamp(System.currentTimeMillis());
			getContactSync().updateContact(contact);
		}
	}

	@Override
	public void setContentOffset(int offset) {
		recyclerView.setPadding(offset, 0, offset, 0);
	}

	@Override
	public void onPermissionsChanged(XwModule.Permissions permissions) {
		this.onPrepareOptionsMenu(toolbar.getMenu());
	}

	@Override
	public void onPropertyChanged(View v, XwContactProperty property, int position) {
		// Only type 2 property changes recompute the save item's visibility; other edits leave the
		// menu as it is.
		if (property.getType() == 2) {
			this.onPrepareOptionsMenu(toolbar.getMenu());
		}
	}

	@Override
	public boolean configureToolbar(Toolbar toolbar) {
		toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
		toolbar.setNavigationOnClickListener(this::onNavigationClick);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments contactId stays -1, which loadContact treats as a new contact because
		// it is not positive.
		Bundle args = getArguments();
		if (args != null) {
			folderId = args.getLong(FOLDER_ID_KEY);
			contactId = args.getLong(CONTACT_ID_KEY);
			conversationItem = args.getParcelable(CONTACT_DATA_KEY);
		}
	}

	@Override
	public long getModuleId() {
		return 2L;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_edit, container, false);

		toolbar = view.findViewById(R.id.toolbar);
		recyclerView = view.findViewById(R.id.recycler_view);
		placeholderView = view.findViewById(R.id.view_placeholder);
		progressBar = view.findViewById(R.id.progress_bar);

		return view;
	}

	public final AvatarHelper getAvatarHelper() {
		if(avatarHelper != null) {
			return avatarHelper;
		}

		// The helper gets a method reference, so it reads contactId at call time rather than the
		// value it has now.
		return avatarHelper = new AvatarHelper(getContactSync(), this, this::getContactId);
	}

	@Override
	public Toolbar getToolbarView() {
		return toolbar;
	}

	public final long getContactId() {
		return contactId;
	}

	@Override
	public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
		super.onActivityResultHandled(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored once the base class has seen them.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		getAvatarHelper().handleResult(requestCode, data);
	}

	@Override
	public boolean isLoadingEnabled() {
		return false;
	}

	@Override
	public boolean isBackPressHandled() {
		hideKeyboard();
		return super.isBackPressHandled();
	}

	public void loadContact() {
		// The adapter is created in onViewCreated; before that there is nothing to bind to.
		if(contactAdapter == null) {
			return;
		}
		// Only positive ids are fetched. 0, -1 and -999 all start a new contact, which then takes
		// the -999 sentinel.
		if (contactId > 0) {
			setLoading(true);
			progressBar.setVisibility(View.VISIBLE);
			getContactSync().setSyncTimestamp(System.currentTimeMillis());
			getContactSync().fetchContact(this, false, contactId, false);
		} else {
			contact = new XwContact();
			contact.setFolderId(folderId);
			contact.setContactId(-999L);
			contactId = -999L;
			// Prefills from the conversation: the first and last name, plus one enabled type 17
			// property holding its normalized email, with the fixed key and a -999 timestamp.
			if(conversationItem != null) {
				contact.setFirstName(conversationItem.getFirstName());
				contact.setLastName(conversationItem.getLastName());
				XwContactProperty property = new XwContactProperty();
				property.setKey("_$!<HOME>!$_");
				property.setData(conversationItem.getNormalizedEmail());
				property.setTimestamp(-999L);
				property.setType(17);
				property.setEnabled(true);
				contact.addProperty(property);
			}
			// contactId has just changed to -999, so the save item is recomputed and is hidden
			// unless a name was prefilled.
			onPrepareOptionsMenu(toolbar.getMenu());
			showContact(contact);
		}
	}

	public void showContact(XwContact item) {
		setLoading(false);
		progressBar.setVisibility(View.GONE);

		contact = item;
		// bindContact receives null as well when nothing was found; the placeholder then replaces
		// the list.
		contactAdapter.bindContact(item, recyclerView, true);
		boolean hasContent = item != null;
		placeholderView.setVisibility(hasContent ? View.GONE : View.VISIBLE);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean isDrawerEnabled() {
		return false;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.setGroupVisible(R.id.menu_contact_edit, true);
		// An existing contact can always be saved, while a new one needs a non-empty first or last
		// name. For example, -999 with first name "" and last name "Doe" gives true; with both
		// empty it gives false.
		boolean canSave = (contactId != -999L) || (contact != null && ((contact.getFirstName() != null && !contact.getFirstName().isEmpty()) || (contact.getLastName() != null && !contact.getLastName().isEmpty())));
		MenuItem itemSave = menu.findItem(R.id.menu_save);
		if(itemSave != null) {
			// Visible only if saving is allowed and the module permissions grant update or create.
			itemSave.setVisible(canSave && (getPermissions().canUpdate() || getPermissions().canCreate()));
		}
	}

	public boolean usesOwnToolbar() {
		return true;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		toolbar.inflateMenu(R.menu.options_menu_contact);
		toolbar.setOnMenuItemClickListener(menuItemListener);
		configureToolbar(toolbar);
		if (shouldTintToolbar()) {
			ResourcesCompat.getColor(activityContext.getResources(), R.color.colorContacts, activityContext.getTheme());
		}

		toolbar.setTitle(contactId == -999L ? R.string.actionCreateContact : R.string.actionModifyContact);

		progressBar.setVisibility(View.GONE);
		// The menu is prepared before the adapter exists; loadContact then prepares it again for a
		// new contact.
		this.onPrepareOptionsMenu(toolbar.getMenu());

		// The adapter must be set before loadContact runs, because loadContact returns early
		// without it.
		contactAdapter = new ContactEditAdapter(activityContext, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
		recyclerView.addItemDecoration(new TaskItemDecoration(activityContext, contactAdapter));
		recyclerView.setAdapter(contactAdapter);
		this.loadContact();
	}
}

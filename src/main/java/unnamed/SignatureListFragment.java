/*
 * Shows a folder's message signatures in a list screen: onCreateView binds the views,
 * onViewCreated wires them, and loadFolder then starts the first load. Loading goes through a
 * lazily created SignatureApi whose listener, signatureApiCallback, hands each result to
 * onSignaturesLoaded. That method hides the progress views, updates the adapter and placeholder
 * and, on tablets, keeps the detail pane in step with the selection. Item clicks and the create
 * button open detail or edit fragments, on phones by adding them to view_container_master on the
 * back stack. Permissions decide whether swipe handling is attached and whether the create button
 * shows, and deletion goes through a confirm dialog over the shared signatures list.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SignatureListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener, SignatureAdapter.Listener {
    public static final int MAX_CACHED_ITEMS = 8;
    public static final String TAG = SignatureListFragment.class.getSimpleName();
    /**
     * TAG is the simple class name, so this key becomes "SignatureListFragment.folder_id";
     * Companion.newInstance writes it and onCreate reads it.
     */
    public static final String FOLDER_ID_KEY = TAG + ".folder_id";

    public AppCompatTextView placeholderView;
    public Toolbar toolbar;
    public XwRecyclerView recyclerView;
    public SignatureAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View progressLayout;
    public ExtendedFloatingActionButton createButton;
    public ItemTouchHelper itemTouchHelper;

    public SignatureApi signatureApi;
    /**
     * Pending signatures for deletion: onSignatureDialogResult replaces its contents with one
     * signature, and a confirmed dialog passes the whole list to SignatureApi.delete.
     */
    public List<XwMessageSignature> signatures = new ArrayList<>();
    /**
     * Set true when loadData issues a request and false at the start of onSignaturesLoaded.
     */
    public boolean isLoading;
    /**
     * Written only by updateList.
     */
    public boolean hasMore;
    /**
     * Folder whose signatures are loaded; set from the arguments in onCreate and replaced by
     * loadFolder.
     */
    public long folderId;

    /**
     * Delegates to the static handleMenuItemClick, whose return value tells the toolbar whether
     * the item was consumed.
     */
    public final Toolbar.OnMenuItemClickListener menuItemClickListener = item -> handleMenuItemClick(this, item);

    /**
     * Receives SignatureApi results; it is registered in getSignatureApi at the moment the API
     * object is first created.
     */
    public final MessageSignatureListener signatureApiCallback = new SignatureApiListener() {

        @Override
        public void onSignaturesLoaded(@NonNull List<XwMessageSignature> signatures, boolean hasMore, @Nullable XwApiError error) {

            // Ignores results that arrive while the fragment is not added, before any context or
            // view is touched.
            if (!isAdded()) return;

            // On error this shows a toast. The result is then passed to the outer
            // onSignaturesLoaded.
            if (error != null) {
                // The error object itself is the format argument to lblActionErrorF.
                Toast.makeText(requireActivityContext(), String.format(Locale.getDefault(), requireActivityContext().getResources().getString(R.string.lblActionErrorF), error), Toast.LENGTH_SHORT).show();
            }
            SignatureListFragment.this.onSignaturesLoaded(signatures, hasMore, error);
        }

        @Override
        public void onSignaturesPageLoaded(long folderId, @NonNull List<XwMessageSignature> signatures,
                                           boolean hasMore, @Nullable XwApiError error) {

            // Paged results skip the error toast but go through the same list handling.
            if (!isAdded()) return;

            SignatureListFragment.this.onSignaturesLoaded(signatures, hasMore, error);
        }
    };

    @Override
    public boolean configureToolbar(@NonNull Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        // The back arrow closes the screen through onNavigationClick; returning true reports the
        // toolbar as configured.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to folder 0 when there are no arguments or FOLDER_ID_KEY is absent.
        folderId = getArguments() != null ? getArguments().getLong(FOLDER_ID_KEY, 0L) : 0L;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Each toolbar step is guarded on its own because findViewById may have left the field
        // null; the menu is inflated before the click listener and onPrepareOptionsMenu so the
        // items they read exist.
        if (null != toolbar) {
            configureToolbar(toolbar);
        }

        if (null != toolbar) {
            toolbar.setTitle(R.string.lblSignatureList);
        }

        if (null != toolbar) {
            toolbar.inflateMenu(R.menu.options_menu_message_signature);
        }

        if (null != toolbar) {
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        }

        // When shouldTintToolbar is true, the toolbar background takes colorMailbox resolved
        // against the activity theme.
        if (shouldTintToolbar()) {
            if (null != toolbar) {
                toolbar.setBackgroundColor(requireActivityContext().getResources().getColor(R.color.colorMailbox, requireActivityContext().getTheme()));
            }
        }

        if (null != toolbar) {
            onPrepareOptionsMenu(toolbar.getMenu());
        }

        // The adapter is created even without a recycler view, since loadData returns early while
        // adapter is still null.
        adapter = new SignatureAdapter(requireActivityContext(), this);
        if (null != recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivityContext()));
        }

        if (null != recyclerView) {
            recyclerView.setHasFixedSize(true);
        }

        if (null != recyclerView) {
            // Keeps up to 32 off-screen item views before handing them to the recycled pool.
            recyclerView.setItemViewCacheSize(32);
        }

        if (null != recyclerView) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }

        if (null != recyclerView) {
            // The touch helper is built only when a recycler view exists; updateItemTouchHelper
            // then attaches it only if deletion is permitted.
            RecyclerSwipeCallback swipeCallback = new RecyclerSwipeCallback(requireActivityContext(), recyclerView);
            itemTouchHelper = new ItemTouchHelper(swipeCallback);
            updateItemTouchHelper();
        }

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        if (null != placeholderView) {
            placeholderView.setVisibility(View.GONE);
        }

        if (null != recyclerView) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);

                    // Scrolling down (dy > 0) shrinks an extended button, scrolling up (dy < 0)
                    // extends a shrunk one, and dy == 0 changes nothing.
                    if (dy > 0 && (null != createButton && createButton.isExtended())) {
                        if (null != createButton) {
                            createButton.shrink();
                        }
                    } else if (dy < 0 && !(null != createButton && createButton.isExtended())) {
                        if (null != createButton) {
                            createButton.extend();
                        }
                    }
                }
            });
        }

        if (null != createButton) {
            // Starts extended so the first downward scroll shrinks it.
            createButton.extend();
        }

        if (null != createButton) {
            createButton.setOnClickListener(view1 -> openCreateSignature(this, view1));
        }

        // Starts the first load; loadFolder also shows the progress layout and clears any
        // selection.
        loadFolder(folderId);
    }

    @Override
    public View getToolbarView() {
        return this.toolbar;
    }

    /**
     * Switches to folderId and reloads it: the placeholder is hidden and progress shown until
     * onSignaturesLoaded hides it, swipe handling is re-evaluated and the selection is cleared so
     * no stale position carries over to the new folder.
     */
    public final void loadFolder(long folderId) {

        if (null != placeholderView) {
            placeholderView.setVisibility(View.GONE);
        }

        if (null != progressLayout) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        this.folderId = folderId;
        updateItemTouchHelper();
        if (null != adapter) {
            adapter.clearSelection();
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and folder switches both load with includeMails true.
        loadData(true);
    }

    /**
     * Does nothing until onViewCreated has created the adapter; otherwise it stamps the sync time
     * with the current clock, requests the folder's signatures and marks loading, with results
     * arriving through signatureApiCallback.
     */
    public final void loadData(boolean includeMails) {
        if (adapter == null) return;

        getSignatureApi().setSyncTimestamp(System.currentTimeMillis());
        getSignatureApi().loadSignatures(folderId, includeMails);
        setLoading(true);
    }

    /**
     * Stores the list in the SignatureApi and keeps hasMore; the adapter is not touched here,
     * since onSignaturesLoaded updates it.
     */
    public final void updateList(List<XwMessageSignature> list, boolean hasMore) {
        getSignatureApi().setSignatures(list);
        this.hasMore = hasMore;
    }

    /**
     * Attaches swipe handling to recyclerView only when inherited permissions exist and allow
     * delete; otherwise passing null detaches it, so losing delete permission removes swipe from a
     * list that had it.
     */
    private void updateItemTouchHelper() {
        if (permissions != null && permissions.canDelete() && null != itemTouchHelper) {
            if (null != itemTouchHelper) {
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        } else if (null != itemTouchHelper) {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    public final void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Ignored while the adapter is null.
     */
    public final void setSelection(int position) {
        if (null != adapter) {
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * When read permission is lost, closeScreen is called. Swipe, menu and the create button
     * are then re-evaluated from the new permissions.
     */
    @Override
    public void onPermissionsChanged(@NonNull XwModule.Permissions permissions) {
        // closeScreen does not end this method; the remaining updates still run.
        if (!permissions.canRead()) {
            closeScreen();
        }
        updateItemTouchHelper();
        if (null != toolbar) {
            onPrepareOptionsMenu(toolbar.getMenu());
        }

        if (null != createButton) {
            // Visibility follows canCreate from getPermissions(): VISIBLE when allowed, otherwise
            // GONE so the button takes no space.
            createButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSignatureDialogResult(@NonNull XwMessageSignature signature, int resultCode, int requestCode) {
        // Only RESULT_OK acts: the pending list is reduced to this one signature before asking for
        // confirmation; any other result code leaves it untouched.
        if (resultCode == Activity.RESULT_OK) {
            signatures.clear();
            signatures.add(signature);
            showDeleteDialog(false);
        }
    }

    /**
     * On confirm the pending signatures are deleted and the list shows the rest; on cancel the
     * list reloads from cache without mails.
     */
    public final void showDeleteDialog(boolean hasMore) {
        // The title and the positive button both use the actionDelete string.
        String title = requireActivityContext().getResources().getString(R.string.actionDelete);
        String message = requireActivityContext().getResources().getString(R.string.hintDeleteItem);
        String positive = requireActivityContext().getResources().getString(R.string.actionDelete);
        String negative = requireActivityContext().getResources().getString(R.string.actionCancel);

        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(requireActivityContext(), title, message, positive, negative);
        dialog.setListener(new ConfirmDialogListener() {

            @Override
            public void onResult(boolean success, @Nullable XwApiError error) {
                // Deletes every signature in the shared pending list as it stands when the user
                // confirms.
                if (success) {
                    getSignatureApi().delete(signatures);
                } else {
                    reloadFromCache();
                }
            }
        });

        // The dialog is attached to this fragment and given the activity as owner before show().
        dialog.attachTo(dialog, this);
        dialog.setOwnerActivity(requireActivity());
        dialog.show();
    }

    /**
     * Unlike loadData, this sets no sync timestamp and leaves isLoading and the progress views
     * unchanged.
     */
    public final void reloadFromCache() {
        getSignatureApi().loadSignatures(folderId, false);
    }

    @Override
    public void onItemClick(@NonNull View root, @NonNull XwMessageSignature signature, int position) {
        // Each click opens the detail view for the clicked item and its adapter position.
        openSignatureDetail(signature, position);
    }

    public final void openSignatureDetail(XwMessageSignature signature, int position) {
        // On tablets the existing detail pane is reused; if no fragment carries its class-name
        // tag, the click is dropped without changing the selection.
        if (isTablet) {
            MessageSignatureDetailFragment fragment = (MessageSignatureDetailFragment) getParentFragmentManager()
                    .findFragmentByTag(MessageSignatureDetailFragment.class.getName());
            if (fragment == null) return;

            // The list selection and the pane's ids are both set to the clicked position.
            setSelection(position);
            fragment.setCallback(this);
            fragment.setIds(signature.getOwnerId(), signature.getId(), position);
        } else {
            // On phones a new detail fragment is added over the list in view_container_master; its
            // back-stack name equals its tag, so Back removes it and returns to the list.
            MessageSignatureDetailFragment fragment = MessageSignatureDetailFragment.Companion
                    .newInstance(isTablet, signature.getOwnerId(), signature.getId(), position, permissions);
            fragment.setCallback(this);

            final String backTag = MessageSignatureDetailFragment.class.getName();

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
            transaction.add(R.id.view_container_master, fragment, MessageSignatureDetailFragment.class.getName());
            transaction.addToBackStack(backTag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        }
    }

    /**
     * Acts only on tablets, and only if the detail pane exists: it puts the pane into its loading
     * state when no signature can be shown.
     */
    private void showSignatureDetailIfNeeded() {
        if (isTablet) {
            MessageSignatureDetailFragment detailFragment = (MessageSignatureDetailFragment) getParentFragmentManager()
                    .findFragmentByTag(MessageSignatureDetailFragment.class.getName());
            if (detailFragment != null) {
                detailFragment.setCallback(this);
                detailFragment.setLoadingState(true);
            }
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void loadUserAsync(@NonNull XwUser user, boolean isFromDrive) {
        super.loadUserAsync(user, isFromDrive);
        // After the base class has loaded the user, the list reloads with mails.
        loadData(true);
    }

    @Override
    public long getModuleId() {
        return 1L;
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Reloads without mails after the base class attaches the toolbar menu.
        loadData(false);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Makes the whole signature-list group visible, then hides only the modules item on
        // tablets; on phones its visibility stays as the menu defines it.
        menu.setGroupVisible(R.id.menu_message_signature_list, true);

        MenuItem modulesMenu = menu.findItem(R.id.menu_message_signature_list_modules);
        if (isTablet && modulesMenu != null) {
            modulesMenu.setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_message_signature_list, container, false);
        if (null != view) {
            // Any id missing from the layout leaves its field null, which the null checks in
            // onViewCreated tolerate.
            toolbar = view.findViewById(R.id.toolbar);
        }
        if (null != view) {
            recyclerView = view.findViewById(R.id.recycler_view);
        }
        if (null != view) {
            swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        }
        if (null != view) {
            progressLayout = view.findViewById(R.id.progress_layout);
        }
        if (null != view) {
            placeholderView = view.findViewById(R.id.view_placeholder);
        }
        if (null != view) {
            createButton = view.findViewById(R.id.btn_create);
        }
        return view;
    }

    public final void onSignaturesLoaded(@NonNull List<XwMessageSignature> list, boolean hasMore, @Nullable XwApiError error) {
        // isLoading is cleared first, so the placeholder test below depends only on whether the
        // list is empty.
        setLoading(false);
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (null != progressLayout) {
            progressLayout.setVisibility(View.GONE);
        }
        boolean isEmpty = list.isEmpty();

        // The list and placeholder are updated when there is no error, when the error code is
        // E_INSUFFICIENT_PERMISSIONS, or when hasMore is false; for example, any other error with
        // hasMore true keeps the previous items on screen.
        if (error == null || "E_INSUFFICIENT_PERMISSIONS".equals(error.getCode()) || !hasMore) {
            if (null != adapter) {
                XwRecyclerView recyclerView = SignatureListFragment.this.recyclerView;
                // Throws NullPointerException when recyclerView is null, before updateItems is
                // reached.
                recyclerView.getClass();
                adapter.updateItems(list, recyclerView);
            }
            if (null != placeholderView) {
                placeholderView.setVisibility(isEmpty && !isLoading ? View.VISIBLE : View.GONE);
            }
        }

        if (null != adapter) {
            // The default id comes from the refreshed current user's preference
            // messaging.signatureId, defaulting to "0"; a null result is also mapped to "0", so
            // the adapter gets a non-null id.
            String signatureId = (String) BaseApplication.getCurrentUserRefreshed(true)
                    .getPreferences().getValueByKey("messaging.signatureId", "0", PreferenceType.STRING);
            adapter.setDefaultSignatureId(signatureId == null ? "0" : signatureId);
        }

        // Tablet with no selection, where a null adapter counts as -1: the first item opens in the
        // pane at position 0, or an empty list puts the pane into its loading state.
        if (isTablet && (null != adapter ? adapter.getSelectedPosition() : -1) < 0) {
            XwMessageSignature signature = null != adapter
                    ? adapter.getItem(0) : null;

            if (signature != null) {
                openSignatureDetail(signature, 0);
            } else {
                showSignatureDetailIfNeeded();
            }
        } else if (isTablet) {
            MessageSignatureDetailFragment fragment = (MessageSignatureDetailFragment) getParentFragmentManager()
                    .findFragmentByTag(MessageSignatureDetailFragment.class.getName());

            if (fragment != null) {
                int selectedPosition = null != adapter ? adapter.getSelectedPosition() : -1;
                XwMessageSignature selected = null != adapter
                    ? adapter.getItem(selectedPosition) : null;

                if (selected != null) {
                    fragment.setIds(selected.getOwnerId(), selected.getId(), selectedPosition);
                } else {
                    showSignatureDetailIfNeeded();
                }
            }
        }
    }

    /**
     * Back-arrow handler; it is static, so the fragment is passed in explicitly.
     */
    public static void onNavigationClick(SignatureListFragment this$0, View it) {
        this$0.closeScreen();
    }

    public static boolean handleMenuItemClick(SignatureListFragment this$0, MenuItem item) {
        // The modules item asks MainActivity to update its right drawer with false and is consumed
        // even when the activity is another type; other items return false and are left to other
        // handlers.
        if (item.getItemId() == R.id.menu_message_signature_list_modules) {
            if (this$0.requireActivityContext() instanceof MainActivity) {
                ((MainActivity) this$0.requireActivityContext()).updateRightDrawer(false);
            }
            return true;
        }
        return false;
    }

    public static void openCreateSignature(SignatureListFragment this$0, View it) {
        // Opens the edit fragment for the current folder, with 0L as its third argument, added
        // over the list with a fade and its class name as both tag and back-stack name.
        MessageSignatureEditFragment fragment = MessageSignatureEditFragment.FACTORY
                .newInstance(this$0.isTablet, this$0.folderId, 0L, this$0.permissions);
        final String backTag = fragment.getClass().getName();

        FragmentTransaction transaction = this$0.getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, fragment, MessageSignatureEditFragment.class.getName());
        transaction.addToBackStack(backTag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    /**
     * Creates the SignatureApi on first use and caches it, registering signatureApiCallback at
     * that moment; later calls return the cached object, so the listener is added once per cached
     * instance.
     */
    public final SignatureApi getSignatureApi() {
        if (null != signatureApi) {
            return signatureApi;
        } else {
            SignatureApi signatureApi = new SignatureApi(requireActivityContext());
            this.signatureApi = signatureApi;
            signatureApi.addListener(signatureApiCallback);
            return signatureApi;
        }
    }

    /**
     * Holds the newInstance factory, reached through the static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Packs isTablet under TabletFragment.IS_TABLET_KEY and folderId under FOLDER_ID_KEY;
         * onCreate reads the folder id back, so a fragment built with new SignatureListFragment()
         * loads folder 0.
         */
        public final SignatureListFragment newInstance(boolean isTablet, long folderId) {

            SignatureListFragment fragment = new SignatureListFragment();

            Bundle args = new Bundle();
            args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            args.putLong(FOLDER_ID_KEY, folderId);
            fragment.setArguments(args);

            return fragment;
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * These static accessors expose the fragment's fields and methods to other classes;
     * access$loadSignatures forwards to updateList and does not start a load.
     */
    public static final void access$loadSignatures(SignatureListFragment this$0, List list, boolean hasMore) {
        this$0.updateList(list, hasMore);
    }

    public static final String access$getFOLDER_ID_KEY$cp() {
        return FOLDER_ID_KEY;
    }

    public static final Context access$getActivityContext(SignatureListFragment this$0) {
        return this$0.requireActivityContext();
    }

    public static final ExtendedFloatingActionButton access$getCreateButton$p(SignatureListFragment this$0) {
        return this$0.createButton;
    }

    public static final long access$getFolderId$p(SignatureListFragment $this) {
        return $this.folderId;
    }

    public static final List access$getSignatures$p(SignatureListFragment $this) {
        return $this.signatures;
    }

    public static final boolean access$getHasMore$p(SignatureListFragment $this) {
        return $this.hasMore;
    }

    public static final SignatureApi access$getSignatureApi(SignatureListFragment $this) {
        return $this.getSignatureApi();
    }
}

/*
 * Lets the user create or edit one cloud tag. The tag and a create/edit mode arrive in the
 * fragment arguments: onCreate reads them, onCreateView binds the views, and onViewCreated sets up
 * the toolbar, the color grid and the name field. Name edits, color taps and the checkbox all
 * write straight into the same cloudTag object, so nothing has to be gathered when saving. The
 * save menu item passes that object to the presenter's createTag or updateTag, depending on mode.
 * Presenter callbacks fill the color list, or navigate back after a successful removal.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTagColor;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;

import java.util.List;
import java.util.Objects;

public class CloudTagEditFragment extends BasePermissionFragment implements TextWatcher, ColorListAdapter.Listener {

    /**
     * Prefixing the keys with the class name keeps them apart from other keys in the same bundle,
     * such as the tablet flag written by newInstance.
     */
    public static final String ITEM_KEY = CloudTagEditFragment.class.getName() + ".item";
    public static final String ACTION_KEY = CloudTagEditFragment.class.getName() + ".action";

    //region Fields

    public ViewHost presenter;
    /**
     * The tag under edit. It is set only from the arguments in onCreate and changed in place by
     * the text watcher, color selection and checkbox listener.
     */
    public XwCloudTag cloudTag;
    /**
     * Chooses the toolbar title and whether saving creates or updates. Any value other than
     * CREATE, including null, takes the edit path in both places.
     */
    public CloudTagEditFragment.Mode mode;
    public Toolbar toolbar;
    public TextInputLayout nameLayout;
    public MaterialCheckBox checkBox;
    public XwRecyclerView recyclerView;
    public ColorListAdapter adapter;

    public final Toolbar.OnMenuItemClickListener menuListener = item -> CloudTagEditFragment.this.onMenuItemClicked(item);

    /**
     * Each position takes one span, so every color fills a single grid cell. The cell width is set
     * in createLayoutManager.
     */
    public final XwGridLayoutManager.SpanProvider spanSizeLookup = new XwGridLayoutManager.SpanProvider() {
        @Override
        public int getSpanCount(int position) {
            return 1;
        }
    };

    /**
     * Receives presenter results and is registered in getPresenter. Each callback returns early
     * once the fragment is no longer added, because the adapter, toolbar and context it would use
     * may be gone.
     */
    public final CloudEventListener listener = new CloudEventListenerAdapter() {
        @Override
        public void onListRefreshed(final List items, boolean fromCache, String errorMessage) {
            if (!CloudTagEditFragment.this.isAdded()) return;
            // The received list replaces the adapter's items. The fromCache flag and the error
            // message are not used here.
            adapter.setItems(items, recyclerView);
        }

        @Override
        public void onTagRemoved(final XwCloudTag item, final String errorMessage) {
            if (!CloudTagEditFragment.this.isAdded()) return;
            if (errorMessage == null) {
                CloudTagEditFragment.this.navigateBack();
            } else {
                Toast.makeText(CloudTagEditFragment.this.activityContext, errorMessage, android.widget.Toast.LENGTH_SHORT).show();
            }
            // Runs after either outcome, so the save item is shown and enabled again.
            onPrepareOptionsMenu(toolbar.getMenu());
        }
    };

    //endregion Fields

    //region HelperMethods

    private void onNavigationClicked(View view) {
        this.navigateBack();
    }

    /**
     * Only the save item is handled. Returning false for any other id leaves that item to the
     * toolbar's default handling.
     */
    private boolean onMenuItemClicked(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_save:
                item.setEnabled(true);
                saveTag();
                return true;
            default:
                return false;
        }
    }

    //endregion HelperMethods

    //region FragmentBuilders

    public static CloudTagEditFragment newInstance(boolean isTablet, XwCloudTag item, Mode mode) {
        final CloudTagEditFragment fragment = new CloudTagEditFragment();

        final Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(ITEM_KEY, item);
        bundle.putSerializable(ACTION_KEY, mode);

        fragment.setArguments(bundle);

        return fragment;
    }

    //endregion FragmentBuilders

    //region StickyLayoutManager

    @Override
    public void setContentOffset(int offset) {
        // Applies the offset as equal start and end margins on the content container. It does
        // nothing before the view exists, and it expects that container's layout params to be
        // FrameLayout params.
        final View parent = getView();
        if (parent == null) {
            return;
        }
        final ConstraintLayout ll = parent.findViewById(R.id.recurrence_content);
        final FrameLayout.LayoutParams llLp = (FrameLayout.LayoutParams) ll.getLayoutParams();
        llLp.setMarginStart(offset);
        llLp.setMarginEnd(offset);
        ll.setLayoutParams(llLp);
    }

    //endregion StickyLayoutManager

    //region Listener

    @Override
    public void onColorSelected(final View view,final XwCloudTagColor item, int position) {
        // The old position is read before clearing so that row can be redrawn as unselected. A
        // negative value means no row was selected. The tag then takes the color's id and name,
        // and the new position is marked.
        final int oldId = adapter.getSelectedPosition();
        adapter.clearSelection();
        if (oldId >= 0) adapter.notifyItemChanged(oldId);
        cloudTag.setColorId(item.getId());
        cloudTag.setColorKey(item.getName());
        adapter.setSelectedPosition(position);
    }

    //endregion Listener

    //region Override

    /* Fragment */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            cloudTag = bundle.getParcelable(ITEM_KEY);
            // From API 33 the typed getSerializable overload is used. Older releases only offer
            // the untyped call, which needs the cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mode = bundle.getSerializable(ACTION_KEY, Mode.class);
            } else {
                mode = (Mode) bundle.getSerializable(ACTION_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cloud_tag_edit, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        nameLayout = view.findViewById(R.id.tfd_1);
        recyclerView = view.findViewById(R.id.recycler_view);
        checkBox = view.findViewById(R.id.check_box);

        return view;
    }

    /* BaseFragment*/

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean isBackPressHandled() {
        hideKeyboard();
        return super.isBackPressHandled();
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        return true;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureToolbar(toolbar);
        toolbar.inflateMenu(R.menu.options_menu_cloud_tag);
        toolbar.setOnMenuItemClickListener(menuListener);
        // Only CREATE gets the create title; every other mode shows the edit title.
        toolbar.setTitle(( (mode == Mode.CREATE) ? R.string.actionCreateTag : R.string.actionEditTag));
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCloud, activityContext.getTheme()));
        }

        adapter = new ColorListAdapter(activityContext, this);
        recyclerView.setLayoutManager(createLayoutManager(activityContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(32);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Hides apply and shows and enables save on the menu that was just inflated into the
        // toolbar.
        onPrepareOptionsMenu(toolbar.getMenu());
        // The first getPresenter call also registers the listener, so the loaded colors come back
        // through onListRefreshed and fill the adapter created above.
        getPresenter().loadTagColors(true);

        // The watcher is removed before setText so that writing the existing name does not run
        // onTextChanged. It is added back afterwards to catch user edits. requireNonNull throws if
        // the layout holds no EditText.
        Objects.requireNonNull(nameLayout.getEditText()).removeTextChangedListener(this);
        nameLayout.getEditText().setText(cloudTag.getName());
        nameLayout.getEditText().addTextChangedListener(this);
        nameLayout.getEditText().requestFocus();
        showKeyboard(nameLayout.getEditText());

        // The checkbox shows the inverse of hidden, so checked means visible. Its listener is
        // attached after setChecked, so the initial value is not written back to the tag.
        checkBox.setChecked(!cloudTag.isHidden());
        checkBox.setOnCheckedChangeListener((button, isChecked) -> CloudTagEditFragment.this.onCheckedChanged(button, isChecked));
    }

    /**
     * Prepares the options menu. This method is called immediately before the menu is shown. Every time the menu is about to be shown, the method is called so modifications
     * can be made to the menu based on the state of the application.
     *
     * @param menu Instance of calling menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_apply).setVisible(false);
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        saveItem.setVisible(true);
        saveItem.setEnabled(true);
    }

    /* Own */

    public final RecyclerView.LayoutManager createLayoutManager(Context context) {
        final XwGridLayoutManager layoutManager = new XwGridLayoutManager(context, spanSizeLookup);
        // Columns are as wide as the default icon size, so the number of columns follows the width
        // of the grid.
        layoutManager.setColumnWidth((int) (context.getResources().getDimension(R.dimen.iconSizeDefault)));
        return layoutManager;
    }

    //endregion Override

    //region TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text returns early, so clearing the field leaves the tag's previous name.
        // Otherwise the name is stored trimmed: "  Work " becomes "Work".
        if (s.length() == 0) return;

        cloudTag.setName(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //endregion TextWatcher

    //region ColorListAdapter.Listener

    @Override
    public boolean isSelected(XwCloudTagColor item, int position) {
        // A color counts as selected when its id matches the tag's colorId, so the grid starts out
        // showing the loaded tag's color.
        return item.getId() == cloudTag.getColorId();
    }

    //endregion ColorListAdapter.Listener

    //region Presenter

    public ViewHost getPresenter() {
        // The presenter is created lazily and kept for later calls. The listener is set only when
        // it is created.
        if (this.presenter != null) {
            return this.presenter;
        }
        this.presenter = new ViewHost(this.activityContext);
        this.presenter.setListener(listener);
        return this.presenter;
    }

    //endregion Presenter

    //region HelperMethods

    public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
        // Stores the inverse of the checkbox state: unchecked hides the tag.
        cloudTag.setHidden(!isChecked);
    }

    public final void saveTag() {
        // The tag object itself is handed to the presenter. Outcomes arrive only through the
        // presenter's callbacks.
        if (mode == Mode.CREATE) {
            getPresenter().createTag(cloudTag);
        } else {
            getPresenter().updateTag(cloudTag);
        }
    }

    //endregion HelperMethods

    //region Mode

    public enum Mode {
        /**
         * CREATE selects the create title and createTag. EDIT selects the edit title and
         * updateTag.
         */
        EDIT, CREATE;
    }

    //endregion Mode
}

/*
 * Lets the user edit the version text of one cloud attribute and save it. newInstance packs the
 * attribute and its item type into arguments, and onCreate reads them back. onViewCreated fills
 * the text field and sets up the toolbar menu. Each text edit re-evaluates whether the save item
 * is shown. Tapping save writes the text into the attribute and sends it through a lazily created
 * ViewHost, whose reply reaches saveCallback.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudAttribute;

import java.util.Collections;
import java.util.List;

public class CloudAttributeEditFragment extends BasePermissionFragment implements TextWatcher {

    /**
     * Both keys are prefixed with the class name, so they are unlikely to clash with other entries
     * in the arguments bundle.
     */
    public static final String ITEM_ARG = CloudAttributeEditFragment.class.getName() + ".item";
    public static final String ITEM_TYPE_ARG = CloudAttributeEditFragment.class.getName() + ".item_type";

    /**
     * The edited object itself: saveAttribute overwrites its version before handing it on for
     * update.
     */
    public XwCloudAttribute attribute;
    public XwCloudAttribute.ItemType attributeType;
    /**
     * Left null until getAttributeManager first runs.
     */
    public ViewHost attributeManager;

    public EditText textView;
    public Toolbar toolbar;

    /** returns a new Instance */
    public static CloudAttributeEditFragment newInstance(boolean isTablet, XwCloudAttribute attribute, XwCloudAttribute.ItemType itemType) {
        CloudAttributeEditFragment fragment = new CloudAttributeEditFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(ITEM_ARG, attribute);
        args.putSerializable(ITEM_TYPE_ARG, itemType);
        fragment.setArguments(args);
        return fragment;
    }

    /** Applies the given offset as horizontal margin of the text field. */
    @Override
    public void setContentOffset (int offset) {

        View rootView = null;
        rootView = getView();
        // Called before onCreateView or after the view is gone, there is nothing to adjust, so the
        // call does nothing.
        if (rootView == null) {
            return;
        }

        EditText textView = rootView.findViewById(R.id.text_view);
        // The cast expects the text field's parent to be a FrameLayout; an offset of 16 sets 16
        // pixels at both the start and the end.
        ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
        lp.setMarginStart(offset);
        lp.setMarginEnd(offset);
        textView.setLayoutParams(lp);
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationBack);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, attribute stays null and the text field starts empty.
            attribute = args.getParcelable(ITEM_ARG);
            attributeType = (XwCloudAttribute.ItemType) args.getSerializable(ITEM_TYPE_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_cloud_fulltext, container, false);
        toolbar = result.findViewById(R.id.toolbar);
        textView = result.findViewById(R.id.text_view);

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.inflateMenu(R.menu.options_menu_cloud_attribute);
        // The listener is attached before configureToolbar adds the back arrow, so menu taps and
        // navigation are both wired once the view exists.
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);
        toolbar.setTitle(R.string.lblAttributeDescription);

        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCloud, activityContext.getTheme()));
        }

        textView.setBackground(null);
        textView.setHint(R.string.lblAttributeDescription);
        // The field shows the attribute's version, not its value.
        textView.setText(attribute != null ? attribute.getVersion() : null);
        // Unchanged text hides the save item at start.
        onPrepareOptionsMenu(toolbar.getMenu());

        // Focus and cursor are set at once, while the keyboard opens only after a 500 ms delay.
        textView.postDelayed(this::showKeyboardForText, 500);
        textView.requestFocus();
        textView.setSelection(textView.getText().length());
        // Removing this fragment's watcher before adding it keeps it registered at most once on
        // this field.
        textView.removeTextChangedListener(this);
        textView.addTextChangedListener(this);
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    /**
     * Compares the current text with the stored version; with version "a" and text "a" it returns
     * false, which hides save.
     */
    public final boolean isAttributeChanged () {
        String newValue = textView.getText().toString();
        return !newValue.equals(attribute.getVersion());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reruns the save visibility check, so save appears only while the text
        // differs.
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenu = menu.findItem(R.id.menu_save);
        if(saveMenu != null) {
            saveMenu.setVisible(isAttributeChanged());
        }
        MenuItem deleteMenu = menu.findItem(R.id.menu_delete);
        if(deleteMenu != null) {
            // The delete item is always hidden in this screen.
            deleteMenu.setVisible(false);
        }
    }

    public final void showKeyboardForText () {
        showKeyboard(textView);
    }

    @Override
    public boolean isBackPressHandled() {
        // The keyboard is closed before the base class decides whether the back press is consumed.
        hideKeyboard();
        return super.isBackPressHandled();
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private void onNavigationBack(View view) {
        navigateBack();
    }

    private boolean onSaveMenuItem (MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_save) {
            // Save is hidden at once and reappears only after a later text change makes the
            // content differ again.
            menuItem.setVisible(false);
            showMessage(activityContext.getResources().getString(R.string.actionSave));
            saveAttribute();
            return true;
        }
        return false;
    }

    private void saveAttribute () {
        // For a folder the target is the parent id; for any other type it is the attribute's
        // value.
        String folder = attributeType == XwCloudAttribute.ItemType.FOLDER ? attribute.getParentId() : attribute.getValue();
        attribute.setVersion(textView.getText().toString());
        // No result is returned here; success or failure arrives through saveCallback, which
        // getAttributeManager registered.
        getAttributeManager().updateAttributes(folder, Collections.singletonList(attribute), null);
    }

    public final CloudEventListener saveCallback = new CloudEventListenerAdapter() {
        @Override
        public void onListLoaded(List list, String errorMessage) {
            // The reply can come after the fragment is detached, when its context and navigation
            // no longer apply.
            if (!isAdded())
                return;

            dismissDialogs();

            // A null error means success: confirm and leave. Otherwise the screen stays open with
            // the edited text.
            if(errorMessage == null) {
                Toast.makeText(activityContext, R.string.lblStateSaved, Toast.LENGTH_SHORT).show();
                navigateBack();
            } else {
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public ViewHost getAttributeManager() {
        // Built once, so saveCallback is added to only one ViewHost.
        if(attributeManager != null) {
            return attributeManager;
        }
        attributeManager = new ViewHost(activityContext);
        attributeManager.addListener(saveCallback);
        return attributeManager;
    }

    /**
     * Routes toolbar taps to onSaveMenuItem; items other than save return false.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = menuItem -> onSaveMenuItem(menuItem);
}

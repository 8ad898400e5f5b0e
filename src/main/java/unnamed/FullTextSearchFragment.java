/*
 * Shows a cloud file's text in a selectable, read-only field under a toolbar with a back arrow.
 * newInstance puts the tablet flag and the file into the arguments, and onCreate reads the file
 * back. onCreateView keeps the toolbar and text field. onViewCreated first shows the text already
 * stored on the file. It then asks a ViewHost to load the full text and replaces the field's text
 * when a file with contents arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;

public class FullTextSearchFragment extends BasePermissionFragment {
    public static final String ITEM_KEY = FullTextSearchFragment.class.getName() + ".item";

    public EditText searchField;
    public Toolbar toolbar;

    public XwCloudFile cloudFile;

    public static FullTextSearchFragment newInstance(final boolean isTablet, final XwCloudFile cloudFile) {
        FullTextSearchFragment fragment = new FullTextSearchFragment();
        final Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(ITEM_KEY, cloudFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setContentOffset(final int offset) {
        final View contentView = getView();
        if (contentView == null) return;
        View textField = (EditText) contentView.findViewById(R.id.text_view);
        // The cast requires the text view's parent in the layout to be a FrameLayout; any other
        // parent throws ClassCastException. Setting start and end to the same offset keeps the
        // text centred, and setLayoutParams applies the changed margins.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textField.getLayoutParams();
        lp.setMarginStart(offset);
        lp.setMarginEnd(offset);
        textField.setLayoutParams(lp);
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public boolean configureToolbar(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        // The method reference routes the arrow to onNavigationClick, which goes back through
        // navigateBack.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        return true;
    }

    private void onNavigationClick(final View view) {
        navigateBack();
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments cloudFile stays null, so the field is left empty and no full-text
            // load starts.
            this.cloudFile = args.getParcelable(ITEM_KEY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_cloud_fulltext, container, false);
        toolbar = fragmentView.findViewById(R.id.toolbar);
        searchField = fragmentView.findViewById(R.id.text_view);
        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureToolbar(toolbar);
        toolbar.setTitle(R.string.lblCloudItemFullTextIndex);
        if (shouldTintToolbar()) {
            // The cloud colour is read with the current theme.
            toolbar.setBackgroundColor(requireContext().getResources().getColor(R.color.colorCloud, requireContext().getTheme()));
        }
        // A null file sets null text, which leaves the field empty.
        searchField.setText(cloudFile == null ? null : cloudFile.getContents());
        // the stored text first, then the server's (GetFileContentFullText)
        if (cloudFile != null) {
            ViewHost fullText = new ViewHost(activityContext);
            fullText.setListener(new CloudEventListenerAdapter() {
                @Override
                public void onFileChanged(XwCloudFile file, boolean success, String fileId) {
                    // The load can finish after the fragment has been detached. isAdded stops
                    // writes to a view that is no longer shown, and empty results keep the stored
                    // text.
                    if (isAdded() && file != null && file.getContents() != null) {
                        searchField.setText(file.getContents());
                    }
                }
            });
            fullText.loadFullText(cloudFile.getCloudId(), true);
        }
        searchField.setTextIsSelectable(true);
        // Removing the key listener blocks typing, while the previous line still lets the user
        // select and copy text.
        searchField.setKeyListener(null);
        searchField.setBackground(null);
    }
}

/*
 * Provides the screen for creating or editing one message signature, made of a name field and a
 * rich-text HTML body. onCreate reads the folder and signature ids from the arguments, and
 * onViewCreated wires the toolbar menu, the name watcher and the editor delegate. When the editor
 * reports onBound, a positive signature id starts a fetch through the lazily built SignatureApi;
 * otherwise the editor starts empty. The shared signatureCallback fills the form after a load and
 * closes the screen after a successful update or delete. onPrepareOptionsMenu is re-run after
 * name, content and permission changes so the save item tracks the form.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.richtext.XwRichEditTextToolbar;
import de.almelor.project.android.xworks.view.richtext.XwRichTextEditor;

import java.util.Locale;

public final class MessageSignatureEditFragment extends BasePermissionFragment {
    public static final String CLASS_NAME = MessageSignatureEditFragment.class.getSimpleName();
    /**
     * Argument keys are prefixed with the class's simple name, e.g.
     * "MessageSignatureEditFragment.signature_id", which keeps them apart from keys the base
     * classes put in the same Bundle.
     */
    public static final String SIGNATURE_ID_KEY = CLASS_NAME + ".signature_id";
    public static final String FOLDER_ID_KEY = CLASS_NAME + ".folder_id";
    public static final Factory FACTORY = new Factory();
    /**
     * Zero, which is also the value when no argument was given, means a new signature; any value
     * above zero means an existing one is loaded and edited.
     */
    public long signatureId;
    /**
     * Starts as a fresh object so a new signature can be saved without any fetch;
     * onSignatureLoaded replaces it with the fetched one, and save() always writes into whatever
     * object this field holds.
     */
    public XwMessageSignature signature = new XwMessageSignature();
    public long folderId;
    public Toolbar toolbar;
    public XwRichTextEditor editor;
    public View progressLayout;
    public View placeholderView;
    public ScrollView scrollView;
    public TextInputLayout nameLayout;
    public XwRichEditTextToolbar editorToolbar;
    public ProgressBar progressBar;
    public SignatureApi signatureApi;

    /**
     * Only the save item is consumed; any other id returns false, so the click is reported as not
     * handled.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = item -> {
        XwMessageSignature signature = new XwMessageSignature();
        signature.setSignatureId(signatureId);
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.menu_message_signature_edit_save) {
            MessageSignatureEditFragment.this.save();
            return true;
        }
        return false;
    };

    public final TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (toolbar != null) {

                MessageSignatureEditFragment.this.onPrepareOptionsMenu(toolbar.getMenu());
            }
        }
    };

    public final XwRichTextEditor.EditorDelegate editorDelegate = new XwRichTextEditor.EditorDelegate() {
        @Override
        public void onContentUpdated(EditorController editor, String operation) {
            // "input" and "contentChanged" recompute the save state because it depends on the
            // editor's cached content; "selectionChanged" reveals the formatting toolbar;
            // "editorReady" puts the cursor at the end. Any other operation string is ignored.
            switch (operation) {
                case "input":
                case "contentChanged":
                    if (toolbar != null) {
                        MessageSignatureEditFragment.this.onPrepareOptionsMenu(toolbar.getMenu());
                    }
                    break;

                case "selectionChanged":
                    // The same editorToolbar view is first made visible and then bound to this
                    // editor, so the show call never acts on a hidden toolbar.
                    View toolbarLayout = MessageSignatureEditFragment.this.editorToolbar;

                    if(toolbarLayout != null){
                        toolbarLayout.setVisibility(View.VISIBLE);
                    }

                    if (editorToolbar != null) {
                        editorToolbar.show(editor);
                    }

                    break;

                case "editorReady":
                    editor.execCommand(EditorCommand.FOCUS_END);
                    break;
            }
        }

        @Override
        public void onSelectionChanged(EditorController editor, boolean hasSelection) {
        }

        @Override
        public void onCommandExecuted(EditorController editor, EditorCommand command) {
            if (editorToolbar != null) {
                // After a command runs, the button for that command is rebound so it reflects the
                // new state; if no button matches the command, nothing changes.
                android.widget.ImageButton button = editorToolbar.findButton(command);
                if (button != null) {
                    editorToolbar.bindCommandButton(editor, button, command);
                }
            }
        }

        @Override
        public void onBound(EditorController editor) {
            // The editor must be bound before content can be set, so the choice between loading an
            // existing signature and starting blank is made here rather than in onViewCreated.
            if (MessageSignatureEditFragment.this.signatureId > 0) {
                loadSignature();

                return;
            }

            MessageSignatureEditFragment.this.showEditor(false);
            if (MessageSignatureEditFragment.this.editor != null) {
                // A new signature begins with an empty HTML body, which keeps the save item
                // disabled until something is typed.
                MessageSignatureEditFragment.this.editor.initWithContent(MessageSignatureEditFragment.this.isMultiPane(), "", ContentFormat.HTML);
            }
        }
    };

    public final MessageSignatureListener signatureCallback = new SignatureApiListener() {
        // The fetch callback (MessageSignatureLoader calls onSignatureLoaded)
        @Override
        public void onSignatureLoaded(XwMessageSignature signature, XwApiError apiError) {
            // The fetch answers asynchronously, so the fragment may already be detached; returning
            // early avoids requireContext(), which throws when the fragment is not attached.
            if (!MessageSignatureEditFragment.this.isAdded()) {
                return;
            }

            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }

            // A null result shows the placeholder instead of the editor and leaves the seeded
            // signature in place.
            if (signature == null) {
                MessageSignatureEditFragment.this.showEditor(true);
                return;
            }
            // Keeping the loaded object means a later save sends this object with the edited name
            // and body.
            MessageSignatureEditFragment.this.signature = signature;

            MessageSignatureEditFragment.this.showEditor(false);
            if (nameLayout != null && nameLayout.getEditText() != null) {
                nameLayout.getEditText().setText(signature.getRawName());
            }

            // The watcher is attached only after the name has been filled in, so the programmatic
            // setText does not trigger it; new signatures attach it in onViewCreated instead.
            if (nameLayout != null && nameLayout.getEditText() != null) {
                nameLayout.getEditText().addTextChangedListener(nameTextWatcher);
            }

            if (editor != null) {
                editor.initWithContent(isMultiPane(), signature.getBody() == null ? "" : signature.getBody(), ContentFormat.HTML);
            }
        }

        @Override
        public void onSignatureDeleted(XwMessageSignature signature, XwApiError apiError) {
            if (!isAdded()) {
                return;
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (apiError == null) {
                MessageSignatureEditFragment.this.hideKeyboard();
                closeScreen();
            } else {
                // The error object is passed as the single argument of the lblActionErrorF format
                // string, and the screen stays open so the user can retry.
                Toast.makeText(requireContext(), String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.lblActionErrorF), new Object[]{apiError}), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSignatureUpdated(XwMessageSignature signature, XwApiError apiError) {
            if (!isAdded()) {
                return;
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Success hides the keyboard first and then leaves the screen, matching the delete
            // path.
            if (apiError == null) {
                MessageSignatureEditFragment.this.hideKeyboard();
                MessageSignatureEditFragment.this.closeScreen();
            } else {
                Toast.makeText(requireContext(), String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.lblActionErrorF), new Object[]{apiError}), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The clicked view is ignored; the navigation icon only closes the screen.
     */
    private void closeFragment(View v) {
        closeScreen();
    }

    /**
     * The placeholder and the editor stay hidden behind the progress layout until
     * onSignatureLoaded decides which of them to show.
     */
    private void loadSignature() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }

        if (editor != null) {
            editor.setVisibility(View.GONE);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // The result arrives in signatureCallback.onSignatureLoaded, which hides the progress
        // layout and shows either the editor or the placeholder.
        getSignatureApi().fetchSignature(signatureId, false);
    }

    @Override
    public void setContentOffset(int padding) {
        if(this.scrollView != null) {
            // Only left and right padding are set; top and bottom are reset to zero.
            this.scrollView.setPadding(padding,0,padding,0);
        }
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        if (this.toolbar != null) {
            this.onPrepareOptionsMenu(this.toolbar.getMenu());
        }

    }

    @Override
    public long getModuleId() {
        return 1L;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        // Sets the back arrow, which closes the screen without saving.
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener((view -> {
            MessageSignatureEditFragment.this.closeFragment(view);
        }));

        return true;
    }

    @Override
    public boolean isBackPressHandled() {
        // Hides the keyboard before the base class decides whether the back press is handled.
        hideKeyboard();

        return super.isBackPressHandled();
    }

    @Override
    public View getToolbarView() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments both ids stay 0, so the screen behaves as "add new signature" with no
        // owner folder.
        if(arguments != null) {
            folderId = arguments.getLong(FOLDER_ID_KEY);
            signatureId = arguments.getLong(SIGNATURE_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below may return null if the layout lacks an id, which is why every later
        // use of these fields is null-checked.
        View view = inflater.inflate(R.layout.fragment_message_signature_edit, container, false);

        if(view != null) {
            toolbar = view.findViewById(R.id.toolbar);
            placeholderView = view.findViewById(R.id.view_placeholder);
            progressLayout = view.findViewById(R.id.progress_layout);
            scrollView = view.findViewById(R.id.scroll_view);
            nameLayout = view.findViewById(R.id.tfd_name);
            editor = view.findViewById(R.id.edit_text);
            editorToolbar = view.findViewById(R.id.edit_text_options);
            progressBar = view.findViewById(R.id.progress_bar);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.options_menu_message_signature);
        }

        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(menuItemListener);
        }

        if (this.toolbar != null) {
            this.configureToolbar(this.toolbar);
        }

        if (this.shouldTintToolbar()) {
            ResourcesCompat.getColor(this.requireContext().getResources(), R.color.colorContacts, this.requireContext().getTheme());
        }

        // Both progress indicators start hidden; loadSignature shows the layout and save() shows
        // the bar.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Seeds the ids before any load, so for a new signature this is exactly the object save()
        // will send.
        signature.setSignatureId(signatureId);
        signature.setOwnerId(folderId);

        if (toolbar != null) {
            onPrepareOptionsMenu(toolbar.getMenu());
        }

        // The title follows the same id rule as onBound: above zero is "Edit", otherwise "Add".
        if (signatureId > 0) {
            if (toolbar != null) {
                toolbar.setTitle(requireContext().getResources().getString(R.string.actionEdit));
            }
        } else {
            if (toolbar != null) {
                toolbar.setTitle(requireContext().getResources().getString(R.string.actionAdd));
            }

            // New signatures get no load callback, so the watcher is attached here instead.
            if (nameLayout != null && nameLayout.getEditText() != null) {
                nameLayout.getEditText().addTextChangedListener(nameTextWatcher);
            }
        }

        if (editor != null) {
            editor.requestFocus();
        }

        if (editor != null) {
            // Setting the delegate starts the onBound, onContentUpdated and onCommandExecuted
            // callbacks, so the load or blank setup happens from here on.
            editor.setEditorDelegate(editorDelegate);
            this.showKeyboard(editor);
        }
    }

    /**
     * Saving is only enabled when both the name and the body have content.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.menu_message_signature_edit, true);
        MenuItem saveMenuItem = menu.findItem(R.id.menu_message_signature_edit_save);

        if (saveMenuItem != null) {
            // The save item is hidden unless the inherited permissions are present and allow
            // updates; enablement below is decided separately.
            saveMenuItem.setVisible(permissions != null && permissions.canUpdate());
        }

        if (saveMenuItem != null) {
            CharSequence editorContent = editor != null ? editor.getCachedContent() : null;
            // The body is checked first and the name only if the body is non-empty, e.g. an empty
            // body disables save whatever the name is, while a body "Hi" with name "Work" enables
            // it.
            boolean enabled = ((editorContent != null) && (editorContent.length() != 0));

            if(enabled) {
                CharSequence name = nameLayout != null && nameLayout.getEditText() != null ? nameLayout.getEditText().getText() : null;

                enabled = (name != null) && (name.length() != 0);
            }

            saveMenuItem.setEnabled(enabled);
        }
    }

    public void save() {
        // The name is taken from the field's editable text and the body from the editor's cached
        // content, both written into the current signature field.
        signature.setName(String.valueOf(nameLayout != null && nameLayout.getEditText() != null ? nameLayout.getEditText().getEditableText() : null));
        signature.setBody(editor != null ? editor.getCachedContent() : null);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The response arrives in onSignatureUpdated, which hides the progress bar and either
        // closes the screen or shows an error toast.
        getSignatureApi().saveSignature(signature);
    }

    /**
     * true shows the placeholder and hides the editor; false does the opposite.
     */
    public void showEditor(boolean isEmpty) {
        if (isEmpty) {
            if (editor != null) {
                editor.setVisibility(View.GONE);
            }

            if (placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (editor != null) {
                editor.setVisibility(View.VISIBLE);
            }

            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
        }
    }

    private SignatureApi getSignatureApi() {
        // The API is built once on first use and reused, so its listener and sync timestamp are
        // set only once, at creation.
        if (signatureApi != null) {
            return signatureApi;
        }

        signatureApi = new SignatureApi(requireContext());
        signatureApi.setListener(signatureCallback);
        signatureApi.setSyncTimestamp(System.currentTimeMillis());

        return signatureApi;
    }

    public static final class Factory {

        /**
         * Builds the argument Bundle read by onCreate, plus the tablet flag and permissions stored
         * under the base classes' keys.
         */
        public final MessageSignatureEditFragment newInstance(boolean isTablet, long folderId, long signatureId, XwModule.Permissions permissions) {
            MessageSignatureEditFragment fragment = new MessageSignatureEditFragment();
            Bundle arguments = new Bundle();

            arguments.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            arguments.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
            arguments.putLong(FOLDER_ID_KEY, folderId);
            arguments.putLong(SIGNATURE_ID_KEY, signatureId);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}

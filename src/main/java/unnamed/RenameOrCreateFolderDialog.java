/*
 * Dialog that either edits an existing folder (folderMode false) or asks for a name plus a target
 * folder (folderMode true). storageId chooses the data source: 6 uses CloudFolderTable and
 * CloudFolderAdapter and shows a category picker, 1 uses FolderLoader, and any other value uses
 * FolderLookup. bindViews reads folderMode and storageId to prefill the name field, fill or hide
 * the two pickers and wire the buttons. The OK handler then sends requestCopy or requestLink to a
 * FolderListFragment and closes the dialog. setFolderMode takes effect only if it is called before
 * bindViews runs.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;

import java.util.Arrays;
import java.util.List;

public class RenameOrCreateFolderDialog extends BaseDialog {

    /**
     * Compared with 6 and 1 in every branch; any other value takes the FolderLookup path.
     */
    public final long storageId;
    public final String folderName;
    /**
     * For storage 1 this is parsed as a long, so an id that is not a number leaves the name field
     * empty.
     */
    public final String folderId;
    /**
     * Passed unchanged to the folder list queries that fill the target picker in folder mode.
     */
    public final String[] selectedFolders;
    public boolean folderMode;

    public RenameOrCreateFolderDialog(Context context, String title, long storageId, String folderName, String folderId, String ... selectedFolders) {
        super(context, title, context.getResources().getString(R.string.lblOk), context.getResources().getString(R.string.actionCancel), false);

        setContentView(R.layout.dialog_folder_create);

        this.storageId = storageId;
        this.folderName = folderName;
        this.folderId = folderId;
        this.selectedFolders = selectedFolders;
    }

    @Override
    public void onInit() {
        super.onInit();
    }


    // Strips slashes from the typed folder name.
    public final InputFilter slashFilter = (source, start, end, dest, dstart, dend) -> {
        if (source != null && source.toString().contains("/")) {
            return source.toString().replaceAll("/", "");
        }
        return null;
    };

    @Override
    public void bindViews(final BaseDialog dialog, final BasePermissionFragment fragment) {
        super.bindViews(dialog, fragment);
        final long userId = BaseApplication.getCurrentUser().getId();

        // In folder mode these keep their initial values: the name field starts blank and the
        // category picker starts at position 0.
        String folderName = "";
        int categoryPosition = 0;
        if (!folderMode) {
            if (storageId == 6L) {
                // A folder that is missing from the table leaves the name empty and the category
                // at 0.
                XwCloudFolder cloudFolder = new CloudFolderTable().getFolderByCloudId(BaseApplication.getReadableDatabase2(), userId, folderId);
                folderName = cloudFolder == null ? "" : cloudFolder.getName();
                categoryPosition = cloudFolder == null ? 0 : cloudFolder.getCategory();
            } else if (storageId == 1L) {
                // Any failure here, including a NumberFormatException from the id, is only
                // printed, and the dialog still opens with an empty name.
                try {
                    XwMessageFolder folder = new FolderLoader().loadFolder(BaseApplication.getReadableDatabase2(), userId, storageId, Long.parseLong(folderId));
                    if (folder != null) {
                        folderName = folder.getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                folderName = FolderLookup.getFolderName(BaseApplication.getReadableDatabase2(), userId, storageId, folderId);
            }
        }

        TextInputLayout tilFolderName1 = dialog.findViewById(R.id.tfd_1);

        tilFolderName1.getEditText().setMinLines(0);
        tilFolderName1.getEditText().setMaxLines(3);
        // The text is set before the filter is installed, so a prefilled name keeps any slash it
        // contains and only later edits are filtered. setFilters also replaces any filters the
        // field already had.
        tilFolderName1.getEditText().setText(folderName);
        tilFolderName1.getEditText().setFilters(new InputFilter[]{slashFilter});

        // Read right after the prefill, so it holds the stored name. The OK handler compares the
        // edited name with it to decide whether to send requestLink.
        final String newName1 = tilFolderName1.getEditText().getText().toString();

        TextInputLayout categorySpinnerLayout = dialog.findViewById(R.id.category_spinner);
        final AutoCompleteTextView categorySpinner = (AutoCompleteTextView) categorySpinnerLayout.getEditText();

        if (storageId == 6L){
            // Not focusable, so nothing can be typed into it. The click listener below copies the
            // picked entry into the text and records its position in the adapter, where the OK
            // handler reads it back.
            categorySpinner.setFocusable(false);
            final SpinnerStringAdapter categoryAdapter = new SpinnerStringAdapter(getContext(), Arrays.asList(getContext().getResources().getStringArray(R.array.category_array)));
            categorySpinner.setAdapter(categoryAdapter);

            categorySpinner.setOnItemClickListener((parent, view, position, id) -> {
                categorySpinner.setText(((SpinnerStringAdapter)parent.getAdapter()).getItem(position));
                categoryAdapter.setSelectedPosition(position);
            });
            // Preselects the stored category, or 0 when nothing was loaded. finalCategoryPos keeps
            // this value so the OK handler can detect a change.
            categoryAdapter.setSelectedPosition(categoryPosition);
            categorySpinner.setText(categoryAdapter.getSelectedItem());
        } else {
            categorySpinnerLayout.setVisibility(View.GONE);
        }

        TextInputLayout targetFolderLayout = dialog.findViewById(R.id.folder_spinner);
        final AutoCompleteTextView targetFolderSpinner = (AutoCompleteTextView) targetFolderLayout.getEditText();

        if (folderMode) {
            targetFolderSpinner.setFocusable(false);
            if (storageId == 6L) {
                List folders = new CloudFolderTable().getFolderList(userId, selectedFolders, storageId, getContext());
                final CloudFolderAdapter spinnerArrayAdapter = new CloudFolderAdapter(getContext(), folders);
                // this.folderName is the constructor argument, not the prefilled name; the local
                // variable folderName shadows the field within this method.
                final int pos = spinnerArrayAdapter.findPosition(this.folderName);
                targetFolderSpinner.setAdapter(spinnerArrayAdapter);
                targetFolderSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    targetFolderSpinner.setText(((CloudFolderAdapter)parent.getAdapter()).getItem(position).getName());
                    spinnerArrayAdapter.setSelectedPosition(position);
                });

                spinnerArrayAdapter.setSelectedPosition(pos);
                // When getSelectedFolder returns null, the picker shows empty text.
                IXwFolder folder = spinnerArrayAdapter.getSelectedFolder();
                targetFolderSpinner.setText((folder == null)?"":folder.getName());
            } else if (storageId == 1L) {
                // Same setup as for storage 6, but the list comes from FolderLoader here and from
                // FolderLookup in the last branch, and both are shown with MessageFolderAdapter.
                List folders = new FolderLoader().loadFolders(userId, selectedFolders, storageId, getContext());
                final MessageFolderAdapter spinnerArrayAdapter = new MessageFolderAdapter(getContext(), folders);
                final int pos = spinnerArrayAdapter.findPosition(this.folderName);
                targetFolderSpinner.setAdapter(spinnerArrayAdapter);
                targetFolderSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    targetFolderSpinner.setText(((MessageFolderAdapter)parent.getAdapter()).getItem(position).getName());
                    spinnerArrayAdapter.setSelectedPosition(position);
                });

                spinnerArrayAdapter.setSelectedPosition(pos);
                IXwFolder folder = spinnerArrayAdapter.getSelectedFolder();
                targetFolderSpinner.setText((folder == null)?"":folder.getName());
            } else {
                List folders = FolderLookup.listFoldersByIds(userId, selectedFolders, storageId, getContext());
                final MessageFolderAdapter spinnerArrayAdapter = new MessageFolderAdapter(getContext(), folders);
                final int pos = spinnerArrayAdapter.findPosition(this.folderName);
                targetFolderSpinner.setAdapter(spinnerArrayAdapter);
                targetFolderSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    targetFolderSpinner.setText(((MessageFolderAdapter)parent.getAdapter()).getItem(position).getName());
                    spinnerArrayAdapter.setSelectedPosition(position);
                });

                spinnerArrayAdapter.setSelectedPosition(pos);
                IXwFolder folder = spinnerArrayAdapter.getSelectedFolder();
                targetFolderSpinner.setText((folder == null)?"":folder.getName());
            }

        } else {
            targetFolderLayout.setVisibility(View.GONE);
        }


        final Button btnOk = dialog.findViewById(R.id.btn_positive);
        if (folderMode) {
            // In folder mode the name field starts empty, so OK starts disabled. The text watcher
            // below enables it once a non-blank name is typed.
            btnOk.setEnabled(false);
        }
        if (btnOk != null) {
            final int finalCategoryPos = categoryPosition;
            btnOk.setOnClickListener(pView -> {

                // The name is trimmed, so a name made only of spaces sends nothing and leaves the
                // dialog open.
                String newName2 = tilFolderName1.getEditText().getText().toString().trim();
                if (newName2.length() <= 0) {
                    return;
                }

                // If the fragment is of any other type, no request is sent and the dialog stays
                // open.
                if (fragment instanceof FolderListFragment) {
                    FolderListFragment folderListFragment = (FolderListFragment) fragment;

                    if (NetworkUtils.isOnline(getContext())) {

                        if (storageId == 6L) {
                            if (folderMode) {
                                // For storage 6 in folder mode, the target passed is the selected
                                // folder's getPath(), or this.folderName when nothing is selected.
                                // It is sent together with the category adapter's selected
                                // position.
                                IXwFolder selectedFolder = ((CloudFolderAdapter) targetFolderSpinner.getAdapter()).getSelectedFolder();
                                SpinnerStringAdapter spinnerArrayAdapter = (SpinnerStringAdapter) categorySpinner.getAdapter();
                                // The copy uses the target's cloud id and the category index
                                // currently selected. A folder the list leaves out (a protected
                                // one) stays the parent the dialog was opened for; the server
                                // decides whether it takes the folder.
                                folderListFragment.requestCopy(newName2, selectedFolder == null ? this.folderName : selectedFolder.getPath(), spinnerArrayAdapter.getSelectedPosition());
                            } else {

                                // When an existing cloud folder is edited, the name and the
                                // category are checked separately, so one, both or neither request
                                // may be sent.
                                SpinnerStringAdapter spinnerArrayAdapter = (SpinnerStringAdapter) categorySpinner.getAdapter();

                                if (!newName2.equals(newName1)) {
                                    folderListFragment.requestLink(newName2, folderId);
                                }

                                // The category update is sent only when the position has changed
                                // and the fragment is also a FolderSettingsFragment; in any other
                                // case the changed category is not sent.
                                if (finalCategoryPos != spinnerArrayAdapter.getSelectedPosition() && fragment instanceof FolderSettingsFragment) {
                                    FolderSettingsFragment settingsFragment = (FolderSettingsFragment) fragment;
                                    settingsFragment.updateCategory(spinnerArrayAdapter.getSelectedPosition(), folderId);
                                }
                            }
                        } else if (folderMode) {
                            MessageFolderAdapter spinnerArrayAdapter = (MessageFolderAdapter) targetFolderSpinner.getAdapter();
                            IXwFolder selectedFolder = spinnerArrayAdapter.getSelectedFolder();
                            // Without a picked target nothing is sent, and the dialog stays open.
                            if (selectedFolder == null) {
                                return;
                            }
                            // For other storages the request carries the target's numeric id as
                            // text and category 0.
                            folderListFragment.requestCopy(newName2, Long.toString(selectedFolder.getId()), 0);
                        } else if (!newName2.equals(newName1)) {
                            folderListFragment.requestLink(newName2, folderId);
                        }

                        // Reached by every online branch except the early return for a missing
                        // target, including the case where nothing was sent because the name was
                        // unchanged.
                        dismiss();
                    } else {
                        // you are offline
                        Toast.makeText(getContext(), R.string.lblFunctionOfflineUnavailable, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        // Cancel only closes the dialog.
        final View btnAbort = dialog.findViewById(R.id.btn_negative);
        if (btnAbort != null) {
            btnAbort.setOnClickListener(pView -> dismiss());
        }

        // The watcher is added after the prefill, so the initial setText does not trigger it. In
        // edit mode OK stays enabled whatever name was prefilled.
        tilFolderName1.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (btnOk == null) {
                    return;
                }
                // Empty or whitespace-only text, for example three spaces, disables OK; any other
                // text enables it.
                if (s == null || s.toString().equals("") || s.toString().trim().equalsIgnoreCase("")) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
    }



    /**
     * Views that are already bound do not change; bindViews reads this value when it builds the
     * pickers and buttons.
     */
    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;

    }
}

/*
 * Shows a dialog where the user picks a folder from a drop-down list, and passes the choice to an
 * OnFolderChosenListener when OK is pressed. The constructors store the options. For folderType 6
 * they also start a folder load through a ViewHost, whose error callback rebinds the views as long
 * as nothing has been picked. bindViews finds the starting path, falling back to the current
 * user's root folder. It then chooses the list source and adapter by folderType, preselects the
 * entry matching selectedId and wires the two buttons. Clicking an item sets itemSelected, which
 * stops further rebinds; onPositiveClick reports the adapter's selected folder together with
 * selectedId.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public class FolderChooseDialog extends BaseDialog
{
    /** The screen the dialog works for, as given to bindViews. */
    public BasePermissionFragment contentFragment;
    /**
     * Same as the full constructor, with includeRoot false.
     */
    public FolderChooseDialog(Context context, String title, long folderType, String path, String... mimeType)
    {
        this(context, title, false, folderType, path, mimeType);
    }

    public FolderChooseDialog(Context context, String title, boolean includeRoot, long folderType, String path, String... mimeType)
    {
        super(context, title, context.getResources().getString(R.string.lblOk), context.getResources().getString(R.string.actionCancel), false);
        setContentView(R.layout.dialog_folder_choose);
        this.includeRoot = includeRoot;
        this.folderType = folderType;
        this.selectedId = path;
        this.mimeTypes = mimeType;
        // syncCallback is already set here, because field initializers run before the constructor
        // body, so getFolderSync can register it.
        if (folderType == 6L)
        {
            getFolderSync().loadFolders(true, null);
        }
    }

    public final boolean includeRoot;
    /**
     * Chooses the list source in bindViews and the adapter class that onPositiveClick casts to: 6
     * uses CloudFolderTable, 1 uses FolderLoader, and any other value uses FolderLookup.
     */
    public final long folderType;
    /**
     * Starts as the path given to the constructor; bindViews replaces a null with the root
     * folder's path. Item clicks do not change it.
     */
    public String selectedId;
    public final String[] mimeTypes;
    /**
     * Set by item clicks; once it is true, sync errors no longer rebind the views.
     */
    public boolean itemSelected;
    public OnFolderChosenListener listener;

    public ViewHost folderSync;
    /**
     * Reacts only to operation errors from the folder sync.
     */
    public final CloudEventListener syncCallback = new CloudEventListenerAdapter()
    {
        @Override
        public void onOperationError(List transferJobs, boolean cancelledByUser, XwApiError error)
        {
            // Rebind the views as long as the user has not picked a folder yet
            if (isShowing() && !itemSelected)
            {
                bindViews(FolderChooseDialog.this, contentFragment);
            }
        }
    };

    /**
     * Builds the ViewHost once, registers syncCallback and stamps it with the current time, then
     * returns the same instance on every later call.
     */
    public ViewHost getFolderSync()
    {

        if (this.folderSync == null)
        {
            this.folderSync = new ViewHost(getContext());
            this.folderSync.addListener(this.syncCallback);
            this.folderSync.setSyncTimestamp(System.currentTimeMillis());
        }
        return this.folderSync;
    }

    private void onCancel(View view)
    {
        dismiss();
    }

    /**
     * Writes the name of item i, taken from the clicked list's adapter, into the text field and
     * records i as the selection; pos is not read.
     */
    public final void onLocalItemSelected(AutoCompleteTextView autoText, CloudFolderAdapter spinnerAdapter, AdapterView<?> auto, View view, int i, long pos)
    {
        {
            autoText.setText(((CloudFolderAdapter) auto.getAdapter()).getItem(i).getName());
            spinnerAdapter.setSelectedPosition(i);
            itemSelected = true;
        }
    }

    /**
     * Same as onLocalItemSelected, for the MessageFolderAdapter list.
     */
    public final void onCloudItemSelected(AutoCompleteTextView autoText, MessageFolderAdapter spinnerAdapter, AdapterView<?> auto, View view, int i, long pos)
    {
        {
            autoText.setText(((MessageFolderAdapter) auto.getAdapter()).getItem(i).getName());
            spinnerAdapter.setSelectedPosition(i);
            itemSelected = true;
        }
    }

    /**
     * Same as onLocalItemSelected, for the MessageFolderAdapter list.
     */
    public final void onGroupItemSelected(AutoCompleteTextView autoText, MessageFolderAdapter spinnerAdapter, AdapterView<?> auto, View view, int i, long pos)
    {
        {
            autoText.setText(((MessageFolderAdapter) auto.getAdapter()).getItem(i).getName());
            spinnerAdapter.setSelectedPosition(i);
            itemSelected = true;
        }
    }

    /**
     * Dismisses even when no listener is set. The adapter cast must match bindViews:
     * CloudFolderAdapter for type 6 and MessageFolderAdapter otherwise. The second argument is the
     * initial or root path, not the clicked item's.
     */
    public final void onPositiveClick(AutoCompleteTextView autoText, View view)
    {
        dismiss();
        if (listener == null)
        {
            return;
        }
        if (folderType == 6L)
        {
            CloudFolderAdapter adapter = (CloudFolderAdapter) autoText.getAdapter();
            // bindViews allows for getSelectedFolder returning null, and such a null is passed
            // straight to the listener.
            listener.onFolderChosen(adapter.getSelectedFolder(), selectedId);
        }
        else
        {
            MessageFolderAdapter adapter = (MessageFolderAdapter) autoText.getAdapter();
            listener.onFolderChosen(adapter.getSelectedFolder(), selectedId);
        }
    }

    public void setListener(OnFolderChosenListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onInit()
    {
        super.onInit();
    }

    @Override
    public void bindViews(BaseDialog dialog, BasePermissionFragment contentFragment)
    {
        super.bindViews(dialog, contentFragment);
        // Kept so the list can be bound again once the folder sync has finished.
        this.contentFragment = contentFragment;
        // Uses user id 0 when getCurrentUser returns null.
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        CloudFolderTable folderTable = new CloudFolderTable();
        FolderLoader loader = new FolderLoader();
        if (selectedId == null)
        {
            XwCloudFolder rootFolder;
            rootFolder = folderTable.getRootFolder(userId);
            // With no root folder, selectedId stays null and the rest of the method is skipped, so
            // no adapter is attached and the buttons get none of the listeners set here.
            selectedId = rootFolder == null ? null : rootFolder.getPath();
        }
        if (selectedId != null)
        {
            AutoCompleteTextView autoText;
            autoText = (AutoCompleteTextView) ((TextInputLayout) dialog.findViewById(R.id.folder_spinner)).getEditText();
            // Not focusable, so the field cannot take focus for typing.
            autoText.setFocusable(false);
            if (folderType == 6L)
            {

                List<XwCloudFolder> list = folderTable.listVisibleFolders(userId, mimeTypes, folderType, includeRoot, getContext());
                CloudFolderAdapter spinnerAdapter = new CloudFolderAdapter(getContext(), list);
                // The position is looked up before the adapter is attached and then marked as
                // selected. The text shown is that folder's name, or empty when getSelectedFolder
                // returns null, for example when selectedId is not in the list.
                int position = spinnerAdapter.findPosition(selectedId);
                autoText.setAdapter(spinnerAdapter);
                autoText.setOnItemClickListener((parent, view, i, id) -> onLocalItemSelected(autoText, spinnerAdapter, parent, view, i, id));
                spinnerAdapter.setSelectedPosition(position);
                IXwFolder selectedFolder = spinnerAdapter.getSelectedFolder();
                autoText.setText(selectedFolder == null ? "" : selectedFolder.getName());
            }
            else if (folderType == 1L)
            {
                // Every type other than 6 uses MessageFolderAdapter, which onPositiveClick relies
                // on when it casts.
                List<IXwFolder> list = loader.load(userId, mimeTypes, folderType, includeRoot, getContext());
                MessageFolderAdapter spinnerAdapter = new MessageFolderAdapter(getContext(), list);
                int position = spinnerAdapter.findPosition(selectedId);
                autoText.setAdapter(spinnerAdapter);
                autoText.setOnItemClickListener((parent, view, i, id) -> onCloudItemSelected(autoText, spinnerAdapter, parent, view, i, id));
                spinnerAdapter.setSelectedPosition(position);
                IXwFolder selectedFolder = spinnerAdapter.getSelectedFolder();
                autoText.setText(selectedFolder == null ? "" : selectedFolder.getName());
            }
            else
            {
                List<IXwFolder> list = FolderLookup.lookup(userId, mimeTypes, folderType, includeRoot, getContext());
                MessageFolderAdapter spinnerAdapter = new MessageFolderAdapter(getContext(), list);
                int position = spinnerAdapter.findPosition(selectedId);
                autoText.setAdapter(spinnerAdapter);
                autoText.setOnItemClickListener((parent, view, i, id) -> onGroupItemSelected(autoText, spinnerAdapter, parent, view, i, id));
                spinnerAdapter.setSelectedPosition(position);
                IXwFolder selectedFolder = spinnerAdapter.getSelectedFolder();
                autoText.setText(selectedFolder == null ? "" : selectedFolder.getName());
            }

            Button button;
            button = (Button) dialog.findViewById(R.id.btn_positive);
            // Either button may be missing from the layout, and only a button that is found gets a
            // listener. The OK listener captures autoText, so onPositiveClick reads the adapter
            // attached above.
            if (button != null)
            {
                button.setOnClickListener(v -> onPositiveClick(autoText, v));
            }
            button = (Button) dialog.findViewById(R.id.btn_negative);
            if (button != null)
            {
                button.setOnClickListener(v -> onCancel(v));
            }
        }
    }

    /**
     * Called after the dialog is dismissed, with the adapter's selection, possibly null, and
     * selectedId.
     */
    public interface OnFolderChosenListener
    {
        void onFolderChosen(IXwFolder folder, String selectedId);
    }
}

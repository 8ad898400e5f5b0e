/*
 * Shows one note in a detail pane, switching between read-only labels (body rendered through
 * MarkdownRenderer) and editable fields, and sends creates, updates, deletes and moves to a REST
 * backend while mirroring results in a local database. Factory methods put folder id, note id,
 * permissions or a search-result list into the arguments that onCreate reads. onViewCreated then
 * builds the toolbar menu and a WidgetSyncTasks.Launcher before setNoteId loads the note from the
 * server or the local store. The editing and titleChanged flags drive both updateEditMode and
 * toolbar item visibility in onPrepareOptionsMenu. Save requests are built in SaveWidgetTask, and
 * outcomes come back through restJsonDidEndWith and restJsonDidFailWith, keyed by operation type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.notes.cache.XwWidget;
import de.almelor.project.android.xworks.rest.XwHttpOperation;
import de.almelor.project.android.xworks.rest.XwRestConnector;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the text watcher, focus and click listeners itself, so the same object is attached to
 * both fields and both labels.
 */
@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
public class NoteDetailFragment extends BasePermissionFragment implements XwRestConnector.IXwRestJsonDelegate, ToolbarDelegate, TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    public Toolbar toolbar;
    public ScrollView scrollView;
    public TextView titleLabel;
    public TextView bodyLabel;
    public XwWidget widget;
    /**
     * Set by a text change in either field, not only the title, once updateEditMode has attached
     * the watchers; cleared after a successful save or on back press, and it lets the save item
     * show for an existing note.
     */
    public boolean titleChanged;
    /**
     * Cleared together with selectedWidgets whenever a delete, move or save outcome arrives.
     */
    public final ArrayList tempWidgets;
    /**
     * 0 means no note is shown (setNoteId hides the views), -999 marks a new unsaved note that
     * initWidget creates locally, and positive values are stored notes that enable the edit,
     * delete, move and barcode items.
     */
    public long noteId;
    public long folderId;
    /**
     * Holds the single widget a pending delete or move acts on; confirmDelete and moveWidget reset
     * it to that one widget, and the launcher calls receive the whole list.
     */
    public final ArrayList selectedWidgets;
    /**
     * Created in onViewCreated; before that, loadWidget reads from the local database instead of
     * fetching.
     */
    public WidgetSyncTasks.Launcher callbacks;
    public EditText titleField;
    public EditText bodyField;
    /**
     * True while the editable fields are shown; updateEditMode and onPrepareOptionsMenu both read
     * it, so set it before calling them.
     */
    public boolean editing;
    /**
     * Set through setHost; after a successful save, delete or move on a tablet, its loadNotes is
     * called so the list reflects the change.
     */
    public NoteListFragment host;
    /**
     * Built in the constructor and forwarding to onMenuItemSelected, so toolbar item clicks reach
     * the same dispatch.
     */
    public final Toolbar.OnMenuItemClickListener menuListener;
    /**
     * True when the arguments carried a search-result list; it keeps the back arrow on tablets and
     * makes shouldDisplayContent true.
     */
    public boolean searchMode;
    public ArrayList searchResults;
    public XwWidget searchItem;
    public int searchItemIndex;

    /**
     * Static accessors let SaveWidgetTask and the anonymous result handlers reach the fragment's
     * current widget, progress bar and context; the four context accessors all return the same
     * activityContext.
     */
    public static XwWidget widgetOf(NoteDetailFragment fragment) {
        return fragment.widget;
    }

    public static void showProgressOf(NoteDetailFragment fragment) {
        fragment.showProgress();
    }

    public static Context getHostContext(NoteDetailFragment fragment) {
        return fragment.activityContext;
    }

    public static Context getResourceContext(NoteDetailFragment fragment) {
        return fragment.activityContext;
    }

    public static Context getToastContext(NoteDetailFragment fragment) {
        return fragment.activityContext;
    }

    public static Context getResourceOwnerContext(NoteDetailFragment fragment) {
        return fragment.activityContext;
    }

    /**
     * Builds the create or update request off the main thread and fires it back on the main
     * thread. Connector and widget are held weakly, so once either is cleared the task sends
     * nothing; the single execute parameter is a Boolean saying whether this is an edit.
     */
    public class SaveWidgetTask extends AsyncTask {
        public WeakReference connectorRef;
        public WeakReference widgetRef;
        public String subject;
        public String body;

        public SaveWidgetTask(XwRestConnector restConnector, XwWidget widget, String subject, String body) {
            this.connectorRef = new WeakReference(restConnector);
            this.widgetRef = new WeakReference(widget);
            this.subject = subject;
            this.body = body;
        }

        /**
         * Returns null when the weakly held widget is gone, which makes dispatchOperation skip the
         * call. Otherwise the JSON is built from the fragment's current widget field, not from the
         * referenced object, writing subject and body into it first.
         */
        public XwHttpOperation buildOperation(Boolean... isEdit) {
            XwHttpOperation operation;
            if (((XwWidget) this.widgetRef.get()) == null) {
                return null;
            } else if (isEdit[0]) {
                operation = XwHttpOperation.getUpdateWidgetOperation();
            } else {
                operation = XwHttpOperation.getCreateWidgetOperation();
            }
            JSONObject jsonBody = new JSONObject();
            try {
                JSONObject jsonWidget = new JSONObject();
                if (isEdit[0]) {
                    jsonWidget.put("id", NoteDetailFragment.widgetOf(NoteDetailFragment.this).getId());
                }
                // -1 is treated as no folder, so the key is left out rather than sent as -1.
                if (NoteDetailFragment.widgetOf(NoteDetailFragment.this).getFolderId() != -1L) {
                    jsonWidget.put("folderId", NoteDetailFragment.widgetOf(NoteDetailFragment.this).getFolderId());
                }
                // The type is set on the widget before being serialised, so the stored copy and
                // the request agree.
                NoteDetailFragment.widgetOf(NoteDetailFragment.this).setType(4L);
                jsonWidget.put("type", NoteDetailFragment.widgetOf(NoteDetailFragment.this).getType());
                // An empty subject is replaced by a resource string, so a note saved with only a
                // body still gets a title locally and in the request.
                if (this.subject.isEmpty()) {
                    NoteDetailFragment.widgetOf(NoteDetailFragment.this).setSubject(NoteDetailFragment.getResourceContext(NoteDetailFragment.this).getResources().getString(R.string.STR_NoteDummySubject));
                } else {
                    NoteDetailFragment.widgetOf(NoteDetailFragment.this).setSubject(this.subject);
                }
                jsonWidget.put("subject", NoteDetailFragment.widgetOf(NoteDetailFragment.this).getSubject());
                // Coming from saveWidget the body is never empty, since saveWidget refuses that
                // case; the body is HTML-encoded only in the JSON, while the widget keeps the raw
                // text.
                if (!this.body.isEmpty()) {
                    NoteDetailFragment.widgetOf(NoteDetailFragment.this).setBody(this.body);
                    jsonWidget.put("body", HtmlEncoder.encode(NoteDetailFragment.widgetOf(NoteDetailFragment.this).getBody()));
                }
                jsonBody.put("widget", jsonWidget);
                operation.setJsonBody(jsonBody);
                return operation;
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(NoteDetailFragment.getToastContext(NoteDetailFragment.this), NoteDetailFragment.getResourceOwnerContext(NoteDetailFragment.this).getResources().getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                return operation;
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the spinner appears while the request
         * is being built.
         */
        public void onPreExecute() {
            NoteDetailFragment.showProgressOf(NoteDetailFragment.this);
        }

        /**
         * Either weak reference may have been cleared by now; a null operation or connector skips
         * the request without any message.
         */
        public void dispatchOperation(XwHttpOperation operation) {
            XwRestConnector connector = (XwRestConnector) this.connectorRef.get();
            if (operation != null && connector != null) {
                connector.fireXwJsonOperation(operation);
            }
        }

        /**
         * Posts only the first Runnable to a Handler created on the calling thread; AsyncTask
         * calls onProgressUpdate on the main thread, so the Runnable runs there after the current
         * message.
         */
        public void publishUpdate(Runnable... update) {
            super.onProgressUpdate(update);
            new Handler().post(update[0]);
        }

        /**
         * The raw Object signatures delegate to the typed helpers; the cast requires the execute
         * arguments to be a Boolean array, as saveWidget supplies.
         */
        public Object doInBackground(Object[] params) {
            return buildOperation((Boolean[]) params);
        }

        public void onProgressUpdate(Object[] values) {
            publishUpdate((Runnable[]) values);
        }

        public void onPostExecute(Object result) {
            dispatchOperation((XwHttpOperation) result);
        }
    }

    /**
     * Stores tablet flag, permissions and ids in the arguments so they survive recreation;
     * onCreate reads them back under the same keys.
     */
    public static NoteDetailFragment newNoteInstance(boolean isTablet, long folderId, long noteId, XwModule.Permissions permissions) {
        NoteDetailFragment detailFragment = new NoteDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        args.putLong(".folder_id", folderId);
        args.putLong(".note_id", noteId);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    public static NoteDetailFragment newInstance(boolean isTablet, XwModule.Permissions permissions) {
        // Both ids are 0, meaning no note: setNoteId will hide the content views instead of
        // loading.
        return newNoteInstance(isTablet, 0, 0, permissions);
    }

    /**
     * The list is copied into an ArrayList because Bundle stores parcelable lists only in that
     * type; the zero ids written here are replaced in onCreate by the search item's id and folder.
     */
    public static NoteDetailFragment newSearchResultInstance(boolean isTablet, List results, XwWidget item, int index) {
        NoteDetailFragment detailFragment = new NoteDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(".folder_id", 0);
        args.putLong(".note_id", 0);
        args.putParcelableArrayList(".search_results", new ArrayList(results));
        args.putParcelable(".search_item", item);
        args.putInt(".search_item_index", index);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * The listener and both lists are final fields, so they are created here rather than in
     * onCreate.
     */
    public NoteDetailFragment() {
        this.menuListener = new Toolbar.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return NoteDetailFragment.this.onMenuItemSelected(menuItem);
            }
        };
        this.tempWidgets = new ArrayList();
        this.selectedWidgets = new ArrayList();
    }

    /**
     * Only applies on tablets showing content after onCreateView has run; the cast requires the
     * scroll view to sit inside a CoordinatorLayout. Example: offset 48 sets both left and right
     * margins to 48 pixels.
     */
    public void setContentOffset(int offset) {
        if (this.isTablet && shouldDisplayContent() && this.scrollView != null) {
            ViewGroup.MarginLayoutParams lp = (CoordinatorLayout.LayoutParams) this.scrollView.getLayoutParams();
            lp.leftMargin = offset;
            lp.rightMargin = offset;
            this.scrollView.setLayoutParams(lp);
        }
    }

    /**
     * A nonzero id shows the spinner and loads the note through initWidget; 0 hides the spinner
     * and all four text views, leaving an empty pane. It touches the views, so it must run after
     * onCreateView.
     */
    public void setNoteId(long noteId) {
        this.noteId = noteId;
        if (noteId != 0) {
            showProgress();
            initWidget();
            return;
        }
        hideProgress();
        this.titleField.setVisibility(View.GONE);
        this.bodyField.setVisibility(View.GONE);
        this.titleLabel.setVisibility(View.GONE);
        this.bodyLabel.setVisibility(View.GONE);
    }

    /**
     * Only the menu depends on permissions, so a change just re-evaluates item visibility.
     */
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        onPrepareOptionsMenu(this.toolbar.getMenu());
    }

    /**
     * Returns false and adds no back arrow on tablets outside search mode; otherwise it installs
     * an arrow whose click calls navigateBack.
     */
    public boolean configureToolbar(Toolbar toolbar) {
        if (this.isTablet && !this.searchMode) {
            return false;
        }
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                NoteDetailFragment.this.onNavigationClicked(view);
            }
        });
        return true;
    }

    private void onNavigationClicked(View view) {
        navigateBack();
    }

    /**
     * Returns true for each known item and false otherwise; subject and body are trimmed before
     * saving, so whitespace-only text counts as empty and saveWidget refuses it.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        boolean handled = false;
        // handled is still false at this point, so updateRightDrawer receives false.
        if (item.getItemId() == R.id.menu_modules_detail) {
            if (this.activityContext instanceof MainActivity) {
                ((MainActivity) this.activityContext).updateRightDrawer(handled);
            }
            handled = true;
        } else if (item.getItemId() == R.id.menu_dashboard_detail_create_save) {
            String subject = this.titleField.getText().toString().trim();
            String body = this.bodyField.getText().toString().trim();
            saveWidget(this.widget, subject, body);
            handled = true;
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit_view) {
            handled = true;
            this.editing = false;
            updateEditMode();
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit_delete) {
            confirmDelete(this.widget);
            handled = true;
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit) {
            handled = true;
            this.editing = true;
            updateEditMode();
            this.bodyField.requestFocus();
            showKeyboard(this.bodyField);
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit_move) {
            moveWidget(this.widget);
            handled = true;
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit_barcode) {
            handled = true;
            scanBarcode();
        } else if (item.getItemId() == R.id.menu_dashboard_detail_edit_help) {
            handled = true;
            // Starting the help intent can throw, for example when no activity handles it; the
            // exception is only logged.
            IntentProvider intentProvider = new UrlIntentBuilder("https://de.wikipedia.org/wiki/Markdown");
            try {
                Intent resIntent = intentProvider.createIntent(this.activityContext);
                this.activityContext.startActivity(resIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * Order matters: the menu must be inflated before onPrepareOptionsMenu looks up its items, and
     * callbacks must exist before setNoteId so loadWidget can fetch from the server instead of
     * reading only the local database.
     */
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.toolbar.inflateMenu(R.menu.options_menu_notes);
        this.toolbar.setOnMenuItemClickListener(this.menuListener);
        configureToolbar(this.toolbar);
        if (shouldTintToolbar()) {
            this.toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorDashboard));
        }
        // Each view starts in read mode with both labels hidden until data arrives and refreshView
        // runs.
        this.editing = false;
        this.titleLabel.setVisibility(View.GONE);
        this.bodyLabel.setVisibility(View.GONE);
        onPrepareOptionsMenu(this.toolbar.getMenu());
        this.callbacks = new WidgetSyncTasks.Launcher(getRestConnector(), this.activityContext);
        this.callbacks.setToolbar(this);
        setNoteId(this.noteId);
    }

    /**
     * Three paths: a new note (-999) opens straight into edit mode on the widget initWidget
     * created; when online with a launcher the note is fetched from the server; otherwise it is
     * read from the local database for the current user and shown at once.
     */
    private void loadWidget() {
        if (this.noteId != -999L) {
            if (NetworkUtils.isConnected(getActivity())) {
                if (this.callbacks != null) {
                    this.callbacks.fetchWidget(this.noteId, 4L);
                } else {
                    this.widget = new NoteErrorHandler().findWidget(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), this.noteId);
                    refreshView();
                }
            } else {
                this.widget = new NoteErrorHandler().findWidget(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), this.noteId);
                refreshView();
            }
        } else {
            this.editing = true;
            refreshView();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Both fields share this watcher, so a change in either marks the note as changed; the menu is
     * re-evaluated at once so the save item can appear.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.titleChanged = true;
        onPrepareOptionsMenu(this.toolbar.getMenu());
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * True for a new note or a search result; setContentOffset adjusts margins only in these
     * cases.
     */
    public boolean shouldDisplayContent() {
        return this.noteId == -999L || this.searchMode;
    }

    /**
     * For -999 a fresh widget carrying that id and the current folder is created before loading,
     * so a later save sees id -999 and chooses the create operation.
     */
    public final void initWidget() {
        if (this.noteId == -999L) {
            this.widget = new XwWidget();
            this.widget.setId(this.noteId);
            this.widget.setFolderId(this.folderId);
        }
        loadWidget();
    }

    /**
     * Runs the scan through requestPermissions with a task named BARCODE; the camera launches only
     * when the task name matches and both requested permissions are reported back. The host
     * activity must be MainActivity, whose camera launcher is used.
     */
    public void scanBarcode() {
        NamedContextTask namedContextTask = new NamedContextTask(this.activityContext, "BARCODE") {
            public void run(String taskName, String[] permissions, String[] grants) {
                if (taskName.equals("BARCODE") && permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ((MainActivity) NoteDetailFragment.this.requireActivity()).barcodeCameraLauncher.launch((MainActivity) NoteDetailFragment.this.requireActivity(), new AbstractActivityResultHandler() {
                        public void onResult(ActivityHost activityHost, ActivityResult result, CaptureResult captureResult) {
                            if (captureResult.isSuccessful()) {
                                Preconditions.check(captureResult.getContents());
                                // The first code read from the photo goes in where the cursor is; a photo without one is an error.
                                Bitmap photo = BitmapFactory.decodeFile(((CaptureType) captureResult.getContents()).getFile().getPath());
                                BarcodeDetector detector = new BarcodeDetector.Builder(NoteDetailFragment.getHostContext(NoteDetailFragment.this)).build();
                                // A photo file that does not decode yields an empty array, so it
                                // falls through to the error toast.
                                SparseArray<Barcode> codes = photo != null ? detector.detect(new Frame.Builder().setBitmap(photo).build()) : new SparseArray<>();
                                // The detector is released right after its single detection, since
                                // each scan builds a new one.
                                detector.release();
                                if (codes.size() > 0) {
                                    // The title is chosen only when it has focus; otherwise the
                                    // code goes into the body, even when neither field is focused.
                                    EditText target = NoteDetailFragment.this.titleField.hasFocus() ? NoteDetailFragment.this.titleField : NoteDetailFragment.this.bodyField;
                                    // getSelectionStart returns -1 when there is no cursor;
                                    // clamping to 0 inserts at the start instead.
                                    target.getText().insert(Math.max(target.getSelectionStart(), 0), codes.valueAt(0).rawValue);
                                    return;
                                }
                            }
                            Toast.makeText(NoteDetailFragment.getHostContext(NoteDetailFragment.this), NoteDetailFragment.this.getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        requestPermissions(namedContextTask, R.string.disclosureScanDocument, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Returns false and changes nothing while no widget is loaded. In edit mode the watchers are
     * removed before setText, because filling the fields would otherwise fire onTextChanged and
     * mark the note as changed; re-adding them afterwards keeps each attached only once. In read
     * mode the labels get click listeners that switch back into edit mode.
     */
    public final boolean updateEditMode() {
        if (this.widget == null) {
            return false;
        }
        if (this.editing) {
            this.titleField.setVisibility(View.VISIBLE);
            this.bodyField.setVisibility(View.VISIBLE);
            this.titleLabel.setVisibility(View.GONE);
            this.bodyLabel.setVisibility(View.GONE);
            this.titleField.removeTextChangedListener(this);
            this.bodyField.removeTextChangedListener(this);
            this.titleField.setText(this.widget.getSubject());
            this.bodyField.setText(this.widget.getBody());
            this.titleField.setOnFocusChangeListener(this);
            this.bodyField.setOnFocusChangeListener(this);
            this.titleField.addTextChangedListener(this);
            this.bodyField.addTextChangedListener(this);
        } else {
            hideKeyboard();
            this.titleField.setVisibility(View.GONE);
            this.bodyField.setVisibility(View.GONE);
            this.titleLabel.setVisibility(View.VISIBLE);
            this.bodyLabel.setVisibility(View.VISIBLE);
            this.titleLabel.setOnClickListener(this);
            this.bodyLabel.setOnClickListener(this);
            this.titleLabel.setText(this.widget.getSubject());
            // The body label shows the renderer's output, so it can differ from the raw text the
            // body field edits.
            MarkdownRenderer.getInstance(this.activityContext).render(this.bodyLabel, this.widget.getBody());
        }
        return true;
    }

    /**
     * Skips everything when the view is gone, since updateEditMode and the menu need the views and
     * the toolbar.
     */
    public final void refreshView() {
        if (getView() != null) {
            updateEditMode();
            onPrepareOptionsMenu(this.toolbar.getMenu());
            hideProgress();
        }
    }

    /**
     * Both spinner helpers look the bar up each time and do nothing without a view or a bar, so
     * they can be called before onCreateView or after the view is destroyed.
     */
    private void showProgress() {
        View rootView = getView();
        if (rootView != null) {
            View progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgress() {
        View rootView = getView();
        if (rootView != null) {
            View progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The widget is stored in selectedWidgets before the dialog opens because the callback
     * receives only the confirmation, not the widget.
     */
    public void confirmDelete(XwWidget widget) {
        this.selectedWidgets.clear();
        this.selectedWidgets.add(widget);
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(this.activityContext, this.activityContext.getResources().getString(R.string.actionDelete), this.activityContext.getResources().getString(R.string.hintDeleteItem), this.activityContext.getResources().getString(R.string.actionDelete), this.activityContext.getResources().getString(R.string.actionCancel));
        dialog.setCallback(new ConfirmDeleteDialog.ConfirmDeleteCallback() {
            public final void onLockResult(boolean confirmed, XwApiError error) {
                NoteDetailFragment.this.onDeleteResult(confirmed, error);
            }
        });
        dialog.bindViews(dialog, this);
        dialog.setOwnerActivity(getActivity());
        dialog.show();
    }

    /**
     * Confirmed: the spinner shows and the launcher deletes the selection, whose lists are cleared
     * when the result arrives. Cancelled: both lists are cleared at once.
     */
    public final void onDeleteResult(boolean success, XwApiError error) {
        if (success) {
            showProgress();
            this.callbacks.deleteWidgets(this.selectedWidgets);
            return;
        }
        this.selectedWidgets.clear();
        this.tempWidgets.clear();
    }

    /**
     * The folder dialog receives the same value getModuleId returns, plus the current folder id as
     * a string.
     */
    public void moveWidget(XwWidget widget) {
        this.selectedWidgets.clear();
        this.selectedWidgets.add(widget);
        FolderChooseDialog dialog = new FolderChooseDialog(this.activityContext, this.activityContext.getResources().getString(R.string.actionMove), 3L, String.valueOf(this.folderId));
        dialog.setListener(new FolderChooseDialog.OnFolderChosenListener() {
            public final void onFolderChosen(IXwFolder folder, String selectedId) {
                NoteDetailFragment.this.onFolderSelected(folder, selectedId);
            }
        });
        dialog.bindViews(dialog, this);
        dialog.setOwnerActivity(getActivity());
        dialog.show();
    }

    /**
     * A chosen folder that is not an XwFolder is ignored, leaving the selection in place.
     */
    public final void onFolderSelected(IXwFolder folder, String name) {
        if (folder instanceof XwFolder) {
            moveToFolder(folder.getId());
        }
    }

    /**
     * Offline, nothing is sent and no message is shown; selectedWidgets keeps the widget until the
     * next delete or move resets it.
     */
    public void moveToFolder(long targetFolderId) {
        if (NetworkUtils.isConnected(this.activityContext)) {
            this.callbacks.moveWidgets(this.selectedWidgets, targetFolderId);
        }
    }

    /**
     * Tapping a label while reading enters edit mode and focuses the matching field; taps while
     * editing are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == this.titleLabel.getId() && !this.editing) {
            this.editing = true;
            updateEditMode();
            this.titleField.requestFocus();
            showKeyboard(this.titleField);
        } else if (v.getId() == this.bodyLabel.getId() && !this.editing) {
            this.editing = true;
            updateEditMode();
            this.bodyField.requestFocus();
            showKeyboard(this.bodyField);
        }
    }

    /**
     * The barcode item depends on which field has focus, so each focus change re-evaluates the
     * menu.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        onPrepareOptionsMenu(this.toolbar.getMenu());
    }

    /**
     * A failed save (type 32 or 33) of a stored note replaces the in-memory widget with the copy
     * from the local database; a new note (-999) keeps its widget. It then clears both selection
     * lists. A failed delete or move (type 31 or 34) hides progress and clears both selection
     * lists. Other failure types are ignored.
     */
    public void restJsonDidFailWith(XwHttpOperation operation, JSONObject object, String reason) {
        // Responses arriving after the fragment is detached are dropped, so no views or toasts are
        // touched then.
        if (isAdded()) {
            switch (operation.getType()) {
                case 32:
                case 33:
                    if (this.noteId != -999L) {
                        this.widget = new NoteErrorHandler().findWidget(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), this.noteId);
                    }
                    hideProgress();
                    Toast.makeText(this.activityContext, this.activityContext.getResources().getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                    // refreshView redraws with whatever widget is now held; if editing is still
                    // on, the fields are refilled from the database copy.
                    refreshView();
                    this.tempWidgets.clear();
                    this.selectedWidgets.clear();
                    return;
                case 31:
                case 34:
                    hideProgress();
                    Toast.makeText(this.activityContext, this.activityContext.getResources().getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                    this.tempWidgets.clear();
                    this.selectedWidgets.clear();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rereads the note from the local database for the current user and redraws; the isAdded check
     * keeps it from running on a detached fragment.
     */
    @Override
    public void onConfigRefreshed() {
        if (isAdded()) {
            this.widget = new NoteErrorHandler().findWidget(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), this.noteId);
            refreshView();
        }
    }

    /**
     * Success handling uses the same types as the failure callback: 30 hands the response to the
     * launcher, 31 and 34 remove the selection locally, and 32 and 33 store a saved note.
     */
    public void restJsonDidEndWith(XwHttpOperation operation, JSONObject object) {
        if (isAdded()) {
            switch (operation.getType()) {
                case 30:
                    if (this.callbacks != null) {
                        this.callbacks.refreshConfig(object);
                        return;
                    }
                    return;
                case 31:
                case 34:
                    // The selection is removed from local storage as well, and both lists are
                    // reset.
                    NoteErrorHandler.deleteWidgets(this.selectedWidgets);
                    this.tempWidgets.clear();
                    this.selectedWidgets.clear();
                    // On a phone the detail closes; on a tablet the pane is emptied in place and
                    // the host list reloads.
                    if (!this.isTablet) {
                        navigateBack();
                    } else if (getView() != null && getView() instanceof ViewGroup) {
                        ((ViewGroup) getView()).removeAllViews();
                    }
                    if (this.isTablet) {
                        notifyHostProgress();
                        return;
                    }
                    return;
                case 32:
                case 33:
                    try {
                        // Only a state of SUCCESS, in any letter case, counts; a missing state or
                        // any other value shows the error toast and leaves edit mode on, so the
                        // text can be saved again.
                        if (!object.isNull("state") && object.getString("state").equalsIgnoreCase("SUCCESS")) {
                            if (!object.isNull("checksum")) {
                                // The returned checksum is kept in the widget through setText.
                                this.widget.setText(object.getString("checksum"));
                            }
                            if (!object.isNull("id")) {
                                // Example: a new note with id -999 answered with id 57 now has
                                // noteId 57, so the next save sends an update and the edit, delete
                                // and move items become eligible.
                                this.noteId = object.getLong("id");
                                this.widget.setId(this.noteId);
                            }
                            this.widget.setDate(System.currentTimeMillis());
                            this.widget.setParentId(BaseApplication.getCurrentUser().getId());
                            // The local row is written only after the server confirmed, with the
                            // current time as date and the current user as parent.
                            new NoteErrorHandler().saveWidget(BaseApplication.getWritableDatabase2(), this.widget);
                            hideProgress();
                            this.titleChanged = false;
                            this.editing = false;
                            hideKeyboard();
                            // Type 33 additionally calls ConnectivityChecker.onWidgetCreated and
                            // shows a different toast than type 32.
                            if (operation.getType() == 33) {
                                ConnectivityChecker.onWidgetCreated(this.activityContext);
                                Toast.makeText(getActivity(), this.activityContext.getResources().getString(R.string.STR_SaveWidgetDone), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), this.activityContext.getResources().getString(R.string.STR_UpdateWidgetDone), Toast.LENGTH_SHORT).show();
                            }
                            // editing was cleared above, so this switches back to the labels
                            // showing the saved text.
                            updateEditMode();
                            if (this.isTablet) {
                                notifyHostProgress();
                                return;
                            }
                            return;
                        }
                        hideProgress();
                        Toast.makeText(this.activityContext, this.activityContext.getResources().getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (JSONException e) {
                        hideProgress();
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public void onHostDetached() {
    }

    /**
     * Scanning restarts only for request code 42 when the first permission was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanBarcode();
        }
    }

    /**
     * Drops the changed flag and hides the keyboard but leaves the decision to the base class, so
     * unsaved edits do not hold back navigation here.
     */
    public boolean isBackPressHandled() {
        if (this.titleChanged) {
            this.titleChanged = false;
            hideKeyboard();
        }
        return super.isBackPressHandled();
    }

    /**
     * Recomputes each item from noteId, editing, titleChanged, focus and permissions; this
     * fragment calls it directly after most state changes.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        boolean visible = true;
        menu.setGroupVisible(R.id.menu_notes_detail, true);
        if (!(menu.findItem(R.id.menu_modules_detail) == null || menu.findItem(R.id.menu_modules_detail) == null)) {
            menu.findItem(R.id.menu_modules_detail).setVisible(this.isTablet);
        }
        if (!(menu.findItem(R.id.menu_dashboard_detail_create_save) == null || menu.findItem(R.id.menu_dashboard_detail_create_save) == null)) {
            // Example: stored note 57 in edit mode after typing, with update but no create
            // permission: (false or true) and true and (false or (true and true)) gives visible. A
            // new note shows save while editing with create permission, even before any typing.
            menu.findItem(R.id.menu_dashboard_detail_create_save).setVisible((this.noteId == -999L || this.titleChanged) && this.editing && (getPermissions().canCreate() || (this.titleChanged && getPermissions().canUpdate())));
        }
        if (!(menu.findItem(R.id.menu_dashboard_detail_edit) == null || menu.findItem(R.id.menu_dashboard_detail_edit) == null)) {
            // Edit, delete and move need a stored note (positive id) in read mode; a new note
            // (-999) or the empty pane (0) never shows them.
            menu.findItem(R.id.menu_dashboard_detail_edit).setVisible(this.noteId > 0 && getPermissions().canUpdate() && !this.editing);
        }
        if (!(menu.findItem(R.id.menu_dashboard_detail_edit_view) == null || menu.findItem(R.id.menu_dashboard_detail_edit_view) == null)) {
            // Shown only while editing an existing note with no changes, giving a way back to read
            // mode without saving.
            menu.findItem(R.id.menu_dashboard_detail_edit_view).setVisible(this.noteId != -999L && !this.titleChanged && this.editing);
        }
        if (!(menu.findItem(R.id.menu_dashboard_detail_edit_delete) == null || menu.findItem(R.id.menu_dashboard_detail_edit_delete) == null)) {
            menu.findItem(R.id.menu_dashboard_detail_edit_delete).setVisible(this.noteId > 0 && getPermissions().canDelete() && !this.editing);
        }
        if (!(menu.findItem(R.id.menu_dashboard_detail_edit_move) == null || menu.findItem(R.id.menu_dashboard_detail_edit_move) == null)) {
            menu.findItem(R.id.menu_dashboard_detail_edit_move).setVisible(this.noteId > 0 && getPermissions().canMove() && !this.editing);
        }
        if (menu.findItem(R.id.menu_dashboard_detail_edit_barcode) != null) {
            MenuItem findItem = menu.findItem(R.id.menu_dashboard_detail_edit_barcode);
            // Visible only for a stored note while editing, with the title or body focused, and
            // only in one specific build flavor.
            if (this.noteId <= 0 || ((!this.titleField.hasFocus() && !this.bodyField.hasFocus()) || !BaseApplication.isFlavor("xworks365") || !this.editing)) {
                visible = false;
            }
            findItem.setVisible(visible);
        }
    }

    public boolean shouldShowHeader() {
        return this.isTablet;
    }

    /**
     * Only inflates and caches the views; listeners and content are set up in onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note, parent, false);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.titleField = (EditText) root.findViewById(R.id.tfd_title);
        this.bodyField = (EditText) root.findViewById(R.id.tfd_body);
        this.titleLabel = (TextView) root.findViewById(R.id.lbl_title);
        this.bodyLabel = (TextView) root.findViewById(R.id.lbl_body);
        this.scrollView = (ScrollView) root.findViewById(R.id.scroll_view);
        return root;
    }

    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    public long getModuleId() {
        return (long) 3;
    }

    /**
     * Arguments are read here, before the view exists, so onViewCreated can pass noteId to
     * setNoteId. A search-result list switches on search mode, and then the search item must be
     * present, because its id and folder replace the stored ids.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.folderId = args.getLong(".folder_id", 0);
            this.noteId = args.getLong(".note_id", 0);
            this.searchResults = args.getParcelableArrayList(".search_results");
            this.searchItem = (XwWidget) args.getParcelable(".search_item");
            this.searchItemIndex = args.getInt(".search_item_index", 0);
            this.searchMode = this.searchResults != null;
            if (this.searchMode) {
                this.noteId = this.searchItem.getId();
                this.folderId = this.searchItem.getFolderId();
            }
        }
    }

    /**
     * An empty body is refused with a toast and the body field focused. Otherwise the widget is
     * updated in memory first; offline nothing is sent and no message is shown, so the change
     * stays only in memory. Any id other than -999 is sent as an edit.
     */
    public void saveWidget(XwWidget widget, String subject, String body) {
        if (!body.isEmpty()) {
            widget.setSubject(subject);
            widget.setBody(body);
            if (NetworkUtils.isConnected(getActivity())) {
                new SaveWidgetTask(this.restConnector, widget, subject, body).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]{Boolean.valueOf(widget.getId() != -999L)});
                return;
            }
            return;
        }
        Toast.makeText(getActivity(), R.string.STR_EmptyNote, Toast.LENGTH_SHORT).show();
        this.bodyField.requestFocus();
    }

    /**
     * Switches the pane to another note by reusing setNoteId, which reloads through initWidget; a
     * widget with id 0 empties the pane instead.
     */
    public void showWidget(XwWidget widget) {
        this.noteId = widget.getId();
        this.folderId = widget.getFolderId();
        setNoteId(this.noteId);
    }

    /**
     * Does nothing until setHost has been called.
     */
    public void notifyHostProgress() {
        if (this.host != null) {
            this.host.loadNotes();
        }
    }

    public void setHost(NoteListFragment host) {
        this.host = host;
    }
}

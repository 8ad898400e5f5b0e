/*
 * Hosts a module page in a widget web view and acts as the native side of that page. The page
 * reaches the fragment through the page listener: "options" links carry a JSON menu that
 * ToolbarLoadTask parses off the main thread into toolbar items and drawer folders, and "action"
 * links go to handleUri. handleUri stores the action id, type and request code in fields, then
 * starts a file open, scan, capture, pick, location, maps or mail flow. Most flows end in
 * sendNativeCallback, which reads those fields, so a new action overwrites the fields of one still
 * running. Uploads pass through a folder chooser and a save-as dialog before being queued, and
 * their result reaches the page through the transfer listener registered from onResume to onPause.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.model.XwInjectedMenuItem;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.view.web.XwWidgetWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleWebFragment extends BasePermissionFragment implements AccountListener {

   /**
    * Bundle keys that newInstance writes and that onCreate and onViewCreated read back; all five
    * are assigned in the static initializer.
    */
   public static final String EXTRA_MODULE_UID;
   public static final String EXTRA_MODULE_NAME;
   public static final String EXTRA_MODULE_URL;
   public static final String EXTRA_HTML_CONTENT;
   public static final String EXTRA_DISPLAY_REASON;
   /**
    * Decides which of reload and cancel onPrepareOptionsMenu shows; onCancel sets it true and
    * onUrlChanged sets it false.
    */
   public boolean isLoading;
   /**
    * The modules item shows only while this is true and displayReason is null; the page's toolbar
    * JSON can turn it off.
    */
   public boolean showModuleButton;
   /**
    * When true, a system back press skips the web history and goes to the base class;
    * setBackButtonVisible keeps it the inverse of showBackButton.
    */
   public boolean suppressWebBack;
   public boolean showBackButton;
   public String moduleName;
   public String moduleUid;
   public String moduleTitle;
   public String displayReason;
   /**
    * Query parameters of the last "action" link. handleUri overwrites them, and every later
    * callback to the page reads them, so only one action's request code is live at a time.
    */
   public String folderId;
   public String actionType;
   public String fileId;
   public String actionId;
   public String requestCode;
   public String uri;
   /**
    * True when the page's menu list, the second list from ToolbarLoadTask, is non-empty; gates the
    * back item and isLoadingEnabled.
    */
   public boolean hasToolbarItems;
   public Toolbar toolbar;
   public ProgressBar progressBar;
   public XwInjectedMenuItem selectedMenuItem;
   public XwWidgetWebView webView;
   /**
    * Created on first use by getFileDownloader.
    */
   public ViewHost fileDownloader;
   /**
    * Created in onViewCreated, so handleUri's "open" path needs the view to exist.
    */
   public FileActionHelper cloudFileOpener;
   /**
    * Toolbar items from the page's "toolbar" JSON, flattened; addInjectedMenuItems renders them
    * and onMenuItemSelected matches clicks against them by id.
    */
   public List injectedMenuItems;
   /**
    * Folder that uploads go to. handleUri resolves it from folderId or falls back to the user's
    * root folder, and a pick in the folder chooser replaces it.
    */
   public XwCloudFolder currentFolder;
   public final Toolbar.OnMenuItemClickListener menuItemListener = item -> this.onMenuItemSelected(item);
   /**
    * Web view callbacks, attached in onViewCreated before the first load and detached in
    * onDestroyView.
    */
   public final DownloadListener pageListener = new DownloadListener() {
      @Override
      public void onPageStarted(String url) {
      }

      @Override
      public void onPageFinished(String url) {
      }

      @Override
      public void onWidgetAction(Uri uri, String type) {
         // Type matching ignores case, and types other than "options" and "action" are dropped.
         // Example: an "options" link whose menu parameter holds {"toolbar":{...},"menu":{...}} is
         // parsed on the thread pool, and the results are applied back on the main thread.
         if(type != null && type.equalsIgnoreCase("options")) {
            String data = uri.getQueryParameter("menu");
            (new ModuleWebFragment.ToolbarLoadTask(ModuleWebFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{data});
         } else if(type != null && type.equalsIgnoreCase("action")) {
            ModuleWebFragment.this.handleUri(uri);
         }

      }

      @Override
      public void onCancel(String url) {
         // Setting isLoading and refreshing the menu puts the cancel item in place of reload.
         ModuleWebFragment.this.isLoading = true;
         ModuleWebFragment.this.onPrepareOptionsMenu(ModuleWebFragment.this.toolbar.getMenu());
         ModuleWebFragment.this.getView();
      }

      @Override
      public void onUrlChanged(String url, String errorText) {
         // Marks loading as finished and refreshes the menu, then shows or hides the error label.
         ModuleWebFragment.this.isLoading = false;
         ModuleWebFragment.this.onPrepareOptionsMenu(ModuleWebFragment.this.toolbar.getMenu());
         View loadingView = ModuleWebFragment.this.getView();
         if(loadingView != null) {
            TextView errorLabel = (TextView)loadingView.findViewById(R.id.lbl_error);
            // A cache miss is not reported to the user
            boolean showError = errorText != null && !errorText.isEmpty() && !errorText.equalsIgnoreCase("net::ERR_CACHE_MISS");
            if(showError) {
               String errorTextTemplate = ModuleWebFragment.this.activityContext.getResources().getString(R.string.lblActionErrorF);
               String text = String.format(errorTextTemplate, new Object[]{errorText});
               errorLabel.setText(text);
            }

            errorLabel.setVisibility(showError?View.VISIBLE:View.GONE);
         }

      }

      @Override
      public void onWidgetLink(Uri uri) {
         // Only links whose host is "calendar", in any case, react, with a hint dialog; every
         // other host is ignored.
         String host = uri.getHost();
         if(host != null && host.equalsIgnoreCase("calendar")) {
            this.showDialog(R.string.lblUnsupportedFeature);
         }

      }

      // Shows a one-button hint dialog; its result and cancel listeners are empty, so closing it
      // has no further effect.
      public final void showDialog(int textId) {
         String title = ModuleWebFragment.this.activityContext.getResources().getString(R.string.lblHint);
         String message = ModuleWebFragment.this.activityContext.getResources().getString(textId);
         String okText = ModuleWebFragment.this.activityContext.getResources().getString(R.string.lblOk);
         ConfirmDeleteDialog dlg = new ConfirmDeleteDialog(ModuleWebFragment.this.activityContext, title, message, okText, null);
         dlg.setOnResultListener((confirmed, extra) -> {
         });
         dlg.setOnCancelListener((dialog) -> {
         });
         dlg.attachToFragment(dlg, ModuleWebFragment.this);
         dlg.setOwnerActivity(ModuleWebFragment.this.requireActivity());
         dlg.show();
      }
   };
   public final CloudEventListener cloudFileListener = new CloudEventListenerAdapter() {
      // refreshFile (the uncached file of an "open" call) reports the file it fetched here
      @Override
      public void onFileChanged(XwCloudFile file, boolean success, String error) {
         // Ignored once the fragment is detached. A fetch that reports success with a file opens
         // it, a success with no file shows the file error, and a failed fetch shows nothing.
         if(ModuleWebFragment.this.isAdded()) {
            if(file != null && success) {
               // Same open mode 4 as the cached path in handleUri.
               ModuleWebFragment.this.cloudFileOpener.openFile(file, 4);
            } else if(file == null && success) {
               Toast.makeText(ModuleWebFragment.this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }

         }
      }
   };
   /**
    * Registered with the activity's transfer receiver in onResume under the class's simple name
    * and removed in onPause, so transfer events that arrive while paused do not reach it.
    */
   public final TransferListener callbackListener = new EmptyTransferListener() {
      @Override
      public void onDownloadResult(String uuid, int progress, boolean success) {
         // A zero progress or a missing uuid is ignored; otherwise the transfer is opened through
         // a new helper bound to the activity.
         if(progress != 0 && uuid != null) {
            FileActionHelper cloudFileOpener = new FileActionHelper(ModuleWebFragment.this.activityContext);
            cloudFileOpener.openTransfer((BaseXwActivity)ModuleWebFragment.this.activityContext, progress, uuid);
         }

      }

      @Override
      public void onUploadStatus(String path, String newPath, boolean success) {
         // Reports a null result for the stored action, whatever the success flag says.
         ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
      }

      @Override
      public void onUploadResult(String originalName, String newName, String path, String name, boolean isFile) {
         // Reports the uploaded file's name to the page as the action's result.
         ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, name);
      }
   };

   static {
      // Argument keys are prefixed with the class name
      String simpleName = ModuleWebFragment.class.getSimpleName();
      EXTRA_MODULE_UID = simpleName + ".module_uid";
      EXTRA_MODULE_NAME = simpleName + ".module_name";
      EXTRA_MODULE_URL = simpleName + ".module_url";
      EXTRA_HTML_CONTENT = simpleName + ".html_content";
      EXTRA_DISPLAY_REASON = simpleName + ".display_reason";
   }

   /**
    * No-argument constructor that the framework uses to recreate the fragment; newInstance is the
    * way to supply arguments.
    */
   public ModuleWebFragment() {
   }

   /**
    * Of url and htmlContent, onViewCreated loads url if it is set and htmlContent otherwise. The
    * permissions argument is not stored. showBackButton and showModuleButton are set as fields,
    * not arguments, so a fragment recreated by the framework starts with both false until the
    * page's toolbar JSON sets them.
    */
   public static ModuleWebFragment newInstance(boolean enabled, String url, String htmlContent, String moduleUid, String moduleName, String displayReason, XwModule.Permissions permissions) {
      ModuleWebFragment fragment = new ModuleWebFragment();
      fragment.showBackButton = true;
      fragment.showModuleButton = true;
      Bundle args = new Bundle();
      args.putBoolean(TabletFragment.IS_TABLET_KEY, enabled);
      args.putString(EXTRA_MODULE_URL, url);
      args.putString(EXTRA_HTML_CONTENT, htmlContent);
      args.putString(EXTRA_MODULE_UID, moduleUid);
      args.putString(EXTRA_MODULE_NAME, moduleName);
      args.putString(EXTRA_DISPLAY_REASON, displayReason);
      fragment.setArguments(args);
      return fragment;
   }

   private void onNavigationClick(View v) {
      this.navigateBack();
   }

   public void sendNativeCallback(String actionId, String actionType, String requestCode, String result) {
      // Every value is JSON-quoted, so each reaches the page as a string literal. A null result
      // becomes "" before quoting, but a null id, type or request code becomes the text "null".
      // Example: id 7, type scan, code 3 and result a.pdf give detail {actionId: "7", type:
      // "scan", requestCode: "3", result: "a.pdf"}.
      String script = "window.dispatchEvent(new CustomEvent(\'widget.nativecallback\', {detail: {actionId: %s, type: %s, requestCode: %s, result: %s}}))";
      String resultText = result == null?"":result;
      String jsCode = String.format(script, new Object[]{toJsString(actionId), toJsString(actionType), toJsString(requestCode), toJsString(resultText)});
      this.webView.injectScript(jsCode);
   }

   /**
    * JSONObject.quote escapes quotes, backslashes and control characters and wraps the value in
    * double quotes, so the value cannot end the script's string literal early.
    */
   private static String toJsString(String value) {
      return JSONObject.quote(String.valueOf(value));
   }

   /**
    * Only the first value is sent; a null or empty array sends an empty result. Example: cloud ids
    * [a, b] send a.
    */
   public void sendNativeCallbackWithResult(String... result) {
      String data = null;
      if(result != null && result.length != 0) {
         data = result[0];
      }

      this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, data);
   }

   /**
    * Called from the save-as dialog. A cancelled dialog or a missing folder reports a null result
    * at once; otherwise the file is queued under the chosen name, and the page hears back later
    * through callbackListener.
    */
   private void uploadToFolder(XwCloudFolder folder, File file, String mimeType, String fileName, boolean cancelled) {
      if(folder != null && !cancelled) {
         ConnectivityChecker.check(this.activityContext);
         ((MainActivity)this.requireActivity()).getUploader().enqueue(folder, file, fileName, mimeType);
      } else {
         this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, (String)null);
      }

   }

   /**
    * Requests camera and storage access with the scan disclosure text. The task runs after the
    * request and starts the scanner only if both permissions are listed; otherwise nothing is
    * launched and no callback is sent.
    */
   private void startBarcodeScan() {
      NamedContextTask task = new NamedContextTask(this.activityContext, "BARCODE") {
         @Override
         public void run(String requestId, String[] permissions, String[] grantResults) {
            // The check reads the permissions array that was passed in, not grantResults.
            if(requestId.equals("BARCODE") && permissions != null && Arrays.asList(permissions).contains("android.permission.CAMERA") && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
               MainActivity activity = (MainActivity)ModuleWebFragment.this.requireActivity();
               activity.barcodeCameraLauncher.launch((MainActivity)ModuleWebFragment.this.requireActivity(), new AbstractActivityResultHandler() {
                  @Override
                  public void onResult(ActivityHost host, ActivityResult result, CaptureResult details) {
                     if(details.isSuccess()) {
                        // The capture goes the way of the page's other captures: uploaded, its name reported back.
                        CaptureType capture = (CaptureType)details.getResult();
                        ModuleWebFragment.this.uploadFiles(false, capture.getFileType(), capture.getFile());
                     } else {
                        Toast.makeText(ModuleWebFragment.this.activityContext, ModuleWebFragment.this.getString(R.string.lblActionError), Toast.LENGTH_SHORT).show();
                        ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
                     }
                  }
               });
            }

         }
      };
      this.requestPermissions(task, R.string.disclosureScanDocument, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
   }

   /**
    * ScanDocumentAction starts the scanner after the permission request, and ScanDocumentResult
    * uploads the resulting PDF.
    */
   private void startDocumentScan() {
      ScanDocumentAction task = new ScanDocumentAction(this, this.activityContext, "SCAN_DOCUMENT");
      this.requestPermissions(task, R.string.disclosureScanDocument, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
   }

   private void startLocalFilePick() {
      NamedContextTask task = new NamedContextTask(this.activityContext, "CHOOSE_SYSTEM_FILE") {
         @Override
         public void run(String requestId, String[] permissions, String[] grantResults) {
            if(requestId.equals("CHOOSE_SYSTEM_FILE") && permissions != null && Arrays.asList(permissions).contains("android.permission.READ_EXTERNAL_STORAGE")) {
               MainActivity activity = (MainActivity)ModuleWebFragment.this.requireActivity();
               activity.getContentAction.launch((MainActivity)ModuleWebFragment.this.requireActivity(), new AbstractActivityResultHandler() {
                  @Override
                  public void onActivityResult(ActivityHost host, ActivityResult result) {
                     // Shown as soon as the picker returns, before onResult; dismissDialogs closes
                     // it on both outcomes.
                     ModuleWebFragment.this.showMessage(ModuleWebFragment.this.activityContext.getResources().getString(R.string.lblUploadPrepare));
                  }

                  @Override
                  public void onResult(ActivityHost host, ActivityResult result, CaptureResult details) {
                     if(details.isSuccess()) {
                        FilePickResult pickResult = (FilePickResult)details.getResult();
                        Objects.requireNonNull(pickResult);
                        List files = pickResult.getFiles();
                        FilePickResult pickResult2 = (FilePickResult)details.getResult();
                        Objects.requireNonNull(pickResult2);
                        // The pick result's path is used as the mime type for every picked file.
                        String mimeType = pickResult2.getPath();
                        ModuleWebFragment.this.dismissDialogs();
                        // Several files skip the save-as dialog in saveFilesToFolder, while a
                        // single file goes through it.
                        ModuleWebFragment.this.uploadFiles(false, mimeType, (File[])files.toArray(new File[0]));
                     } else {
                        ModuleWebFragment.this.dismissDialogs();
                        Toast.makeText(ModuleWebFragment.this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                        ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
                     }

                  }
               });
            }

         }
      };
      this.requestPermissions(task, R.string.disclosurePickFileUpload, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
   }

   /**
    * Opens the folder chooser at currentFolder, and the chosen folder then goes to onFolderPicked.
    * filesToUpload is true only for document scans, where it makes a single file's suggested name
    * the default scan name.
    */
   public void uploadFiles(final boolean filesToUpload, final String mimeType, final File... files) {
      String folderId = this.currentFolder == null?null:this.currentFolder.getPath();
      this.openFolderSelector(folderId, (folder, folderPath) -> {
         this.onFolderPicked(filesToUpload, mimeType, files, folder, folderPath);
      }, filesToUpload, mimeType, files);
   }

   /**
    * TakePhotoAction starts the camera after the permission request, and TakePhotoResult uploads
    * the photo.
    */
   private void startPhotoCapture() {
      TakePhotoAction task = new TakePhotoAction(this, this.activityContext, "TAKE_PHOTO");
      this.requestPermissions(task, R.string.disclosureScanDocument, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
   }

   /**
    * RecordVideoAction starts the recorder after the permission request, and RecordVideoResult
    * uploads the video.
    */
   private void startVideoRecording() {
      RecordVideoAction task = new RecordVideoAction(this, this.activityContext, "RECORD_VIDEO");
      this.requestPermissions(task, R.string.disclosureScanDocument, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
   }

   /**
    * Stores the action's parameters before dispatching, because the callbacks that finish the
    * action read them from fields. Example: ?type=scan&id=5&requestCode=2 stores those values and
    * starts startDocumentScan; an unknown type does nothing and sends no callback.
    */
   public final void handleUri(Uri uri) {
      this.actionId = uri.getQueryParameter("id");
      this.actionType = uri.getQueryParameter("type");
      this.fileId = uri.getQueryParameter("fileId");
      this.folderId = uri.getQueryParameter("folderId");
      this.uri = uri.getQueryParameter("uri");
      this.requestCode = uri.getQueryParameter("requestCode");
      // A signed-in user is required here, since getId is called without a null check.
      XwUser user = BaseApplication.getCurrentUser();
      long userId = user.getId();
      CloudFolderTable cloudFolderTable = new CloudFolderTable();
      // An absent folderId keeps the folder of the previous action; an id not found in the local
      // table gives null, and the root folder takes over.
      if(this.folderId != null) {
         this.currentFolder = cloudFolderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(), userId, this.folderId);
      }

      if(this.currentFolder == null) {
         this.currentFolder = cloudFolderTable.getRootFolder(userId);
      }

      // A file whose contents are cached opens at once; otherwise refreshFile fetches it, and
      // cloudFileListener opens it when it arrives.
      if("open".equalsIgnoreCase(this.actionType)) {
         XwCloudFile file = new CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), this.fileId);
         if(file == null) {
            this.getFileDownloader().refreshFile(true, this.fileId);
         } else {
            this.cloudFileOpener.openFile(file, 4);
         }

      } else if("scan".equalsIgnoreCase(this.actionType)) {
         this.startDocumentScan();
      } else if("barcode".equalsIgnoreCase(this.actionType)) {
         this.startBarcodeScan();
      } else if("local".equalsIgnoreCase(this.actionType)) {
         this.startLocalFilePick();
      } else if("cloud".equalsIgnoreCase(this.actionType)) {
         this.pickCloudFile();
      } else if("recordVideo".equalsIgnoreCase(this.actionType)) {
         this.startVideoRecording();
      } else if("recordPhoto".equalsIgnoreCase(this.actionType)) {
         this.startPhotoCapture();
      } else if("geolocation".equalsIgnoreCase(this.actionType)) {
         this.requestGeolocation();
      } else if("maps".equalsIgnoreCase(this.actionType)) {
         // Without a uri parameter the page is told "false" at once.
         if(this.uri == null) {
            this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, "false");
         } else {
            this.openMaps(this.uri);
         }

      } else if("mail".equalsIgnoreCase(this.actionType)) {
         this.composeMail(uri, userId);
      }

   }

   /**
    * Builds an email draft from the recipient, subject and body parameters, any of which may be
    * null, and hands it to the messaging helper; the page gets no callback for this action.
    */
   public final void composeMail(Uri uri, long userId) {
      DraftBuilder builder = new DraftBuilder();
      String to = uri.getQueryParameter("recipient");
      String subject = uri.getQueryParameter("subject");
      String message = uri.getQueryParameter("body");
      XwMessage xwMessage = new XwMessage();
      xwMessage.setAccountId(userId);
      xwMessage.setTo(to);
      xwMessage.setPriority(MessagePriority.NORMAL);
      MessageType type = MessageType.EMAIL;
      xwMessage.setMessageType(type);
      xwMessage.setMessageId(-888L);
      xwMessage.setSubject(subject);
      xwMessage.setBody(message);
      MessagingHelper helper = new MessagingHelper(this.activityContext);
      // The flag chooses between opening the draft as a message template with the attachments the
      // builder produced and passing the message itself with the collected attachments.
      if(BuildFlags.USE_TEMPLATES) {
         MessageResult result = builder.buildDraft(xwMessage, null, false);
         XwMessageTemplate messageTemplate = new XwMessageTemplate(xwMessage.getSubject(), xwMessage.getBody(), null, null);
         helper.sendTemplateMessage((BaseXwActivity)this.requireActivity(), MessageAction.CREATE, type, null, messageTemplate, result.getAttachments());
      } else {
         ArrayList allAttachments = new ArrayList(builder.collectAttachments(xwMessage, false, false));
         helper.sendMessage((BaseXwActivity)this.requireActivity(), 1, type, xwMessage, allAttachments);
      }

   }

   public void setToolbarTitle(String title) {
      this.toolbar.setTitle(title);
   }

   /**
    * Hiding the back button also makes the system back press skip web history; see
    * isBackPressHandled.
    */
   public void setBackButtonVisible(boolean visible) {
      this.suppressWebBack = !visible;
      this.showBackButton = visible;
   }

   public void setModuleButtonVisible(boolean visible) {
      this.showModuleButton = visible;
   }

   /**
    * Reports "true" once startActivity returns and "false" if launching throws, for example when
    * no installed activity handles the intent.
    */
   public final void openMaps(String uri) {
      GoogleMapsLauncher launcher = new GoogleMapsLauncher(uri);
      Intent intent = launcher.buildIntent(this.activityContext);
      // Pins the intent to the package the launcher chooses instead of letting the system pick a
      // handler.
      intent.setPackage(launcher.getTargetPackage(this.activityContext));

      try {
         this.startActivity(intent);
         this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, "true");
      } catch (Exception e) {
         e.printStackTrace();
         this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, "false");
      }

   }

   /**
    * Only cloud folders are accepted; any other folder type ends here without an upload or a
    * callback.
    */
   public final void onFolderPicked(boolean filesToUpload, String mimeType, File[] files, IXwFolder folder, String folderPath) {
      if(folder instanceof XwCloudFolder) {
         this.currentFolder = (XwCloudFolder)folder;
         this.saveFilesToFolder(this.currentFolder, filesToUpload, mimeType, files);
      }

   }

   /**
    * Opens the cloud picker without a permission request. On success the first picked cloud id is
    * sent as the result.
    */
   public final void pickCloudFile() {
      MainActivity activity = (MainActivity)this.requireActivity();
      activity.cloudPicker.launch((MainActivity)this.requireActivity(), new AbstractActivityResultHandler() {
         @Override
         public void onResult(ActivityHost host, ActivityResult result, CaptureResult details) {
            if(details.isSuccess()) {
               CloudPickResult pickResult = (CloudPickResult)details.getResult();
               Objects.requireNonNull(pickResult);
               List cloudIds = pickResult.getCloudIds();
               ModuleWebFragment.this.sendNativeCallbackWithResult((String[])cloudIds.toArray(new String[0]));
            } else {
               Toast.makeText(ModuleWebFragment.this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
               ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
            }

         }
      });
   }

   @Override
   public void onSetupFragment(FragmentManager fragmentManager, int container) {
      FolderListFragment toolbarFragment = ((MainActivity)this.activityContext).getFragmentNavigator().getFolderFragment();
      if(toolbarFragment != null && toolbarFragment.getModuleId() == 7L) {
         toolbarFragment.setAccountListener(this);
      } else {
         FolderListFragment fragment = FolderListFragment2.createInstance(this.isTablet, null);
         // The folders the page sends are listed under the web module's id.
         fragment.requireArguments().putLong(FolderListFragment.ARG_MODULE_ID, 7L);
         fragment.setAccountListener(this);
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.replace(container, fragment, fragment.getClass().getName());
         transaction.setReorderingAllowed(true);
         transaction.commitAllowingStateLoss();
      }

   }

   @Override
   public void onResult(FilterResult result) {
   }

   @Override
   public void onAccountStateChanged(IXwAccount newAccount, boolean value) {
   }

   @Override
   public void loadUserAsync(XwUser user, boolean force) {
   }

   @Override
   public void onFolderListChanged(boolean refreshFolders) {
      // The web module shows the folders its page sends (setToolbarItems); nothing to reload.
   }

   /**
    * Drawer entries built from the page's menu arrive here as injected items. Choosing one sets
    * the title and fires its action into the page; other folder types are ignored.
    */
   @Override
   public void onFolderSelected(IXwFolder folder, boolean expand, boolean byClick) {
      if(this.isAdded() && folder instanceof XwInjectedMenuItem) {
         XwInjectedMenuItem item = this.selectedMenuItem = (XwInjectedMenuItem)folder;
         this.toolbar.setTitle(folder.getName());
         this.runMenuItemScript(item);
      }

   }

   /**
    * Nothing happens for null or empty files or when no user is signed in. Several files are
    * queued at once under their base names, which run up to the last dot, so report.final.pdf
    * becomes report.final; a single file goes through the save-as dialog first.
    */
   public final void saveFilesToFolder(final XwCloudFolder folder, boolean filesToUpload, final String mimeType, final File... files) {
      XwUser user = BaseApplication.getCurrentUser();
      if(files != null && files.length >= 1 && user != null) {
         if(files.length > 1) {
            for(File file : files) {
               String name = file.getName();
               int dot = name.lastIndexOf(".");
               String baseName = dot < 0 ? name : name.substring(0, dot);
               ((MainActivity)this.requireActivity()).getUploader().enqueue(folder, file, baseName, mimeType);
            }

            ConnectivityChecker.check(this.activityContext);
         } else {
            String message = this.activityContext.getResources().getString(R.string.actionSaveAs);
            String init = null;
            // Scans pass true, so the default scan name is suggested instead of the captured
            // file's own name.
            if(filesToUpload) {
               init = this.activityContext.getString(R.string.lblDefaultScanFileName);
            } else {
               String name = files[0].getName();
               int dot = name.lastIndexOf(".");
               init = dot < 0 ? name : name.substring(0, dot);
            }

            SaveFileDialog renameDialog = new SaveFileDialog(this.activityContext, init, message);
            renameDialog.setOnSaveListener((fileName, cancelled) -> {
               this.uploadToFolder(folder, files[0], mimeType, fileName, cancelled);
            });
            renameDialog.registerWithFragment(renameDialog, this);
            renameDialog.setOwnerActivity(this.requireActivity());
            renameDialog.show();
         }
      }

   }

   /**
    * The chosen folder reaches listener, which in uploadFiles forwards it together with the files
    * to onFolderPicked.
    */
   public final void openFolderSelector(String folderId, FolderChooseDialog.OnFolderChosenListener listener, boolean filesToUpload, String mimeType, File... files) {
      FolderChooseDialog dialog = new FolderChooseDialog(this.activityContext, this.getResources().getString(R.string.STR_FolderSelect), 6L, folderId);
      dialog.setListener(listener);
      dialog.bindViews(dialog, this);
      dialog.setOwnerActivity(this.requireActivity());
      dialog.show();
   }

   @Override
   public Toolbar getToolbarView() {
      return this.toolbar;
   }

   @Override
   public boolean configureToolbar(Toolbar toolbar) {
      toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
      toolbar.setNavigationOnClickListener((view) -> {
         this.onNavigationClick(view);
      });
      return true;
   }

   /**
    * Requests fine location with its disclosure text, then enables geolocation in the web view on
    * the main thread and sends the last known position as JSON. GPS is preferred over the network
    * provider; when neither provider is enabled or there is no fix, {"lat":0,"lng":0} is sent.
    * Example: a fix at 52.5, 13.4 sends {"lat":52.5,"lng":13.4}.
    */
   public final void requestGeolocation() {
      NamedContextTask task = new NamedContextTask(this.activityContext, "GEO_LOCATION") {
         @Override
         public void run(String requestId, String[] permissions, String[] grantResults) {
            if(!requestId.equals("GEO_LOCATION")) {
               return;
            }

            if(permissions != null && Arrays.asList(permissions).contains("android.permission.ACCESS_FINE_LOCATION")) {
               CookieHelper.runOnMainThread(() -> {
                  this.enableGeolocation();
               });
               LocationManager locationManager = (LocationManager)ModuleWebFragment.this.activityContext.getSystemService("location");
               boolean gpsIsEnabled = locationManager.isProviderEnabled("gps");
               boolean networkIsEnabled = locationManager.isProviderEnabled("network");
               // True only when neither fine nor coarse location is granted, in which case a null
               // result is sent instead of a position.
               boolean result = ContextCompat.checkSelfPermission(ModuleWebFragment.this.activityContext, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ModuleWebFragment.this.activityContext, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;
               if(result) {
                  ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
                  return;
               }

               Location location = null;
               if(gpsIsEnabled) {
                  location = locationManager.getLastKnownLocation("gps");
               } else if(networkIsEnabled) {
                  location = locationManager.getLastKnownLocation("network");
               }

               String positionData = "{\"lat\":0,\"lng\":0}";
               if(location != null) {
                  double lat = location.getLatitude();
                  double lon = location.getLongitude();
                  positionData = "{\"lat\":" + lat + ",\"lng\":" + lon + "}";
                  ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, positionData);
               } else {
                  ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, positionData);
               }
            } else {
               ModuleWebFragment.this.sendNativeCallback(ModuleWebFragment.this.actionId, ModuleWebFragment.this.actionType, ModuleWebFragment.this.requestCode, (String)null);
            }

         }

         public final void enableGeolocation() {
            ModuleWebFragment.this.webView.getSettings().setGeolocationEnabled(true);
         }
      };
      this.requestPermissions(task, R.string.disclosureGeoLocation, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
   }

   /**
    * Takes the page's menu list: it sets hasToolbarItems, rebuilds the drawers and hands the items
    * to the folder fragment as its folder list, which is how onFolderSelected later receives them.
    */
   public void updateToolbarItems(List items) {
      this.hasToolbarItems = items != null && !items.isEmpty();
      if(this.activityContext instanceof MainActivity) {
         ((MainActivity)this.activityContext).setupDrawers(this, this.toolbar, UpdateReason.ON_MANUAL_UPDATE);
      }

      this.onPrepareOptionsMenu(this.toolbar.getMenu());
      FolderListFragment fragment = ((MainActivity)this.activityContext).getFragmentNavigator().getFolderFragment();
      if(fragment != null) {
         fragment.setFolders(items, false);
      }

   }

   public void onMenuTitleChanged(String title) {
   }

   /**
    * Replaces the toolbar items and re-renders the menu; onPrepareOptionsMenu only adds entries
    * whose id is not in the menu yet.
    */
   public void setInjectedMenuItems(List items) {
      this.injectedMenuItems = items;
      this.onPrepareOptionsMenu(this.toolbar.getMenu());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      if(args != null) {
         this.moduleUid = args.getString(EXTRA_MODULE_UID);
         this.moduleName = args.getString(EXTRA_MODULE_NAME);
         this.displayReason = args.getString(EXTRA_DISPLAY_REASON);
         // The title starts as the module name; a title in the page's toolbar JSON can replace it
         // later.
         this.moduleTitle = args.getString(EXTRA_MODULE_NAME);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      boolean attachToRoot = false;
      View view = inflater.inflate(R.layout.fragment_browser, container, attachToRoot);
      this.toolbar = (Toolbar)view.findViewById(R.id.toolbar);
      this.webView = (XwWidgetWebView)view.findViewById(R.id.web_view);
      this.webView.setCheckForOverwrite(true);
      this.webView.addInterceptorInterface();
      // Grants every geolocation prompt for the page without keeping the grant (retain is false).
      // After a page reaches 100 percent, the progress bar fades out over 300 ms after a 300 ms
      // delay and is then hidden.
      this.webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
         }

         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            if(newProgress < 100) {
               ModuleWebFragment.this.progressBar.setVisibility(View.VISIBLE);
               ModuleWebFragment.this.progressBar.setAlpha(1.0F);
            } else {
               ModuleWebFragment.this.progressBar.animate().alpha(0.0F).setStartDelay(300L).setDuration(300L).setListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                     super.onAnimationEnd(animation);
                     ModuleWebFragment.this.progressBar.setVisibility(View.GONE);
                  }
               });
            }

         }
      });
      // Looking progressBar up after the chrome client is set still works, because no page loads
      // until onViewCreated.
      this.progressBar = (ProgressBar)view.findViewById(R.id.progress_indicator);
      return view;
   }

   @Override
   public void onDestroyView() {
      // Stops the load, detaches the view from its parent and clears its clients and listener
      // before destroying it, so the destroyed view keeps no references to this fragment; this
      // runs before the base class tears down the view.
      if(this.webView != null) {
         this.webView.stopLoading();
         if(this.webView.getParent() != null) {
            ((ViewGroup)this.webView.getParent()).removeView(this.webView);
         }

         this.webView.setWebViewClient((WebViewClient)null);
         this.webView.setWebChromeClient((WebChromeClient)null);
         this.webView.setPageListener((DownloadListener)null);
         this.webView.destroy();
         this.webView = null;
      }

      super.onDestroyView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The menu is inflated and the toolbar configured before the first onPrepareOptionsMenu
      // call. The page listener is attached before setUrl so that load events from the first page
      // reach it.
      this.toolbar.inflateMenu(R.menu.options_menu_browser);
      this.toolbar.setOnMenuItemClickListener(this.menuItemListener);
      this.configureToolbar(this.toolbar);
      this.toolbar.setTitle(this.moduleTitle);
      XwUser user = BaseApplication.getCurrentUser();
      // The toolbar is tinted with the module's colour only when tinting is on, a user is signed
      // in and the module uid is known.
      if(this.shouldTintToolbar() && user != null && this.moduleUid != null) {
         ModuleTable moduleTable = new ModuleTable();
         XwModule module = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), this.moduleUid, user.getId());
         if(module != null) {
            this.toolbar.setBackgroundColor(module.getColor2(this.activityContext));
         }
      }

      this.onPrepareOptionsMenu(this.toolbar.getMenu());
      this.cloudFileOpener = new FileActionHelper(this.activityContext);
      WidgetWebViewClient cookieWebViewClient = new WidgetWebViewClient(this.webView);
      this.webView.setWebViewClient(cookieWebViewClient);
      this.webView.setPageListener(this.pageListener);
      Bundle args = this.getArguments();
      if(args != null) {
         String url = args.getString(EXTRA_MODULE_URL, (String)null);
         String htmlContent = args.getString(EXTRA_HTML_CONTENT, (String)null);
         if(url != null) {
            // Plain http module URLs are loaded over https
            if(!url.startsWith("https://")) {
               url = url.replace("http://", "https://");
            }

            this.webView.setUrl(url);
         } else if(htmlContent != null) {
            this.webView.setHtmlContent(htmlContent);
         }
      }

   }

   @Override
   public boolean isDrawerEnabled() {
      return true;
   }

   @Override
   public boolean isLoadingEnabled() {
      // Loading support is reported only when the page has supplied menu items.
      return this.hasToolbarItems;
   }

   @Override
   public boolean isBackPressHandled() {
      boolean canGoBack = this.webView != null && this.webView.canGoBack();
      if(!this.suppressWebBack && canGoBack) {
         this.webView.goBack();
         return true;
      } else {
         return super.isBackPressHandled();
      }
   }

   @Override
   public boolean shouldDisplayContent() {
      return true;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      int forwardIndex = 0;
      MenuItem reloadMenu = menu.findItem(R.id.menu_reload);
      if(reloadMenu != null) {
         reloadMenu.setVisible(!this.isLoading);
      }

      MenuItem cancelMenu = menu.findItem(R.id.menu_cancel);
      if(cancelMenu != null) {
         cancelMenu.setVisible(this.isLoading);
      }

      MenuItem backMenu = menu.findItem(R.id.menu_back);
      if(backMenu != null) {
         backMenu.setVisible(this.hasToolbarItems && this.webView.canGoBack() && this.showBackButton);
      }

      MenuItem forwardMenu = menu.findItem(R.id.menu_forward);
      if(forwardMenu != null) {
         int forwardVisible = forwardIndex;
         if(this.webView.canGoForward() && this.showBackButton && (this.injectedMenuItems == null || this.injectedMenuItems.isEmpty())) {
            forwardVisible = 1;
         }

         forwardMenu.setVisible(forwardVisible != 0);
      }

      MenuItem modulesMenu = menu.findItem(R.id.menu_modules);
      if(modulesMenu != null) {
         boolean visible = this.displayReason == null && this.showModuleButton;
         modulesMenu.setVisible(visible);
      }

      if(this.injectedMenuItems != null && !this.injectedMenuItems.isEmpty()) {
         this.addInjectedMenuItems(menu, this.injectedMenuItems);
      }

   }

   /**
    * Adds each item whose id is not yet in the menu to the menu_injected group. Collapsible items
    * go to the overflow and the rest always show. An item with children gets both a plain item and
    * a submenu under the same id, and its children are added into the submenu recursively.
    */
   public final void addInjectedMenuItems(Menu menu, List list) {
      for(int i = 0; i < list.size(); ++i) {
         XwInjectedMenuItem item = (XwInjectedMenuItem)list.get(i);
         MenuItem menuItem = menu.findItem((int)item.getId());
         if(menuItem == null) {
            if(item.hasChildren()) {
               MenuItem parentItem = menu.add(R.id.menu_injected, (int)item.getId(), 0, item.getName()).setIcon(item.loadIcon(this.activityContext));
               if(item.isCollapsible()) {
                  parentItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
               } else {
                  parentItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               }

               SubMenu sub = menu.addSubMenu(R.id.menu_injected, (int)item.getId(), 0, item.getName()).setIcon(item.loadIcon(this.activityContext));
               this.addInjectedMenuItems(sub, item.getChildren());
            } else {
               MenuItem result = menu.add(R.id.menu_injected, (int)item.getId(), 0, item.getName()).setIcon(item.loadIcon(this.activityContext));
               if(item.isCollapsible()) {
                  result.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
               } else {
                  result.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               }
            }
         }
      }

   }

   /**
    * The built-in items return true even when they do nothing, such as back with no history. Any
    * other id is matched against injectedMenuItems and fires that item's action; when nothing
    * matches, false is returned.
    */
   public final boolean onMenuItemSelected(MenuItem menuItem) {
      switch(menuItem.getItemId()) {
      case R.id.menu_back:
         if(this.webView.canGoBack()) {
            this.webView.goBack();
         }

         return true;
      case R.id.menu_cancel:
         if(this.isLoading) {
            this.webView.stopLoading();
         }

         return true;
      case R.id.menu_forward:
         if(this.webView.canGoForward()) {
            this.webView.goForward();
         }

         return true;
      case R.id.menu_reload:
         // prepareReload runs before loadContent only when the client is a WidgetWebViewClient,
         // the type onViewCreated installs.
         WebViewClient client = this.webView.getWebViewClient();
         if(client instanceof WidgetWebViewClient) {
            WidgetWebViewClient widgetWebViewClient = (WidgetWebViewClient)client;
            widgetWebViewClient.prepareReload(this.webView);
         }

         this.webView.loadContent();
         return true;
      case R.id.menu_modules:
         Context hostContext = this.activityContext;
         if(hostContext instanceof MainActivity) {
            ((MainActivity)hostContext).updateRightDrawer(false);
         }

         return true;
      default:
         if(this.injectedMenuItems != null && !this.injectedMenuItems.isEmpty()) {
            Iterator iterator = this.injectedMenuItems.iterator();

            while(iterator.hasNext()) {
               XwInjectedMenuItem item = (XwInjectedMenuItem)iterator.next();
               if(item.getId() == (long)menuItem.getItemId()) {
                  this.runMenuItemScript(item);
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Example: an item whose action is save dispatches widget.button with detail "save"; the action
    * is always quoted as a JSON string.
    */
   public void runMenuItemScript(XwInjectedMenuItem item) {
      String javascript = "window.dispatchEvent(new CustomEvent(\'widget.button\', {detail: %s}))";
      javascript = String.format(javascript, new Object[]{toJsString(item.getAction())});
      this.webView.injectScript(javascript);
   }

   @Override
   public void onResume() {
      // Registration happens before super.onResume, and removal in onPause happens after
      // super.onPause.
      if(this.activityContext instanceof MainActivity) {
         ((MainActivity)this.activityContext).getCloudTransferReceiver().register(this.callbackListener, this.getClass().getSimpleName());
      }

      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
      if(this.activityContext instanceof MainActivity) {
         ((MainActivity)this.activityContext).getCloudTransferReceiver().remove(this.getClass().getSimpleName());
      }

   }

   public ViewHost getFileDownloader() {
      // The downloader is built on first use with the cloud listener attached once; later calls
      // reuse it.
      if(this.fileDownloader != null) {
         return this.fileDownloader;
      } else {
         this.fileDownloader = new ViewHost(this.activityContext);
         this.fileDownloader.setCloudListener(this.cloudFileListener);
         return this.fileDownloader;
      }
   }

   @Override
   public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
      super.onActivityResultHandled(requestCode, resultCode, data);
      if(resultCode != Activity.RESULT_OK) {
         Toast.makeText(this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
         this.sendNativeCallback(this.actionId, this.actionType, this.requestCode, (String)null);
      }

   }

   /**
    * Parses the page's menu JSON on a worker thread. Titles and button flags are published as key
    * and value pairs and applied on the main thread in onProgressUpdate, and the two item lists
    * are applied in onPostExecute. The fragment is held weakly, so a task that finishes after the
    * fragment is gone does nothing.
    */
   public static class ToolbarLoadTask extends AsyncTask<String, Pair, List[]> {
      public final WeakReference activityRef;

      public ToolbarLoadTask(ModuleWebFragment activity) {
         this.activityRef = new WeakReference(activity);
      }

      @Override
      protected List[] doInBackground(String... data) {
         // bars[0] collects toolbar items and bars[1] menu items; both start empty, so a missing
         // section yields an empty list.
         List[] bars = new List[]{new ArrayList(), new ArrayList()};
         if(data != null && data.length != 0) {
            try {
               JSONObject json = new JSONObject(data[0]);
               // With a null default, an absent top-level title publishes nothing.
               String optTitle = json.optString("title", (String)null);
               if(optTitle != null) {
                  this.publishProgress(new Pair[]{new Pair("toolbar-title", optTitle)});
               }

               // getJSONObject throws when "toolbar" is missing, which jumps to finally and
               // returns the empty lists, so "menu" is never read without a "toolbar"; a top-level
               // title published before that still applies.
               JSONObject toolbarObj = json.getJSONObject("toolbar");
               if(toolbarObj != null && toolbarObj.has("items") && toolbarObj.getJSONArray("items").length() > 0) {
                  JSONArray items = toolbarObj.getJSONArray("items");

                  for(int i = 0; i < items.length(); ++i) {
                     JSONObject item = items.getJSONObject(i);
                     XwInjectedMenuItem injectedItem = new XwInjectedMenuItem(item, null);
                     injectedItem.flatten(bars[0]);
                  }
               }

               // A toolbar title overrides the top-level one and, because it stays in optTitle,
               // also becomes the menu title below when the menu has items.
               if(toolbarObj != null && toolbarObj.has("title")) {
                  optTitle = toolbarObj.optString("title", "");
                  this.publishProgress(new Pair[]{new Pair("toolbar-title", optTitle)});
               }

               // Both flags default to 1, so only an explicit value other than 1 hides a button.
               // Example: "showBackButton":0 publishes "false", which sets suppressWebBack.
               boolean showModuleButton = toolbarObj.optInt("showModuleButton", 1) == 1;
               this.publishProgress(new Pair[]{new Pair("toolbar-showModuleButton", String.valueOf(showModuleButton))});
               boolean showBackButton = toolbarObj.optInt("showBackButton", 1) == 1;
               this.publishProgress(new Pair[]{new Pair("toolbar-showBackButton", String.valueOf(showBackButton))});
               // Throws when "menu" is missing; the toolbar items parsed so far are still returned
               // through finally.
               JSONObject menuObj = json.getJSONObject("menu");
               if(menuObj != null && menuObj.has("items") && menuObj.getJSONArray("items").length() > 0) {
                  JSONArray items = menuObj.getJSONArray("items");

                  for(int i = 0; i < items.length(); ++i) {
                     JSONObject item = items.getJSONObject(i);
                     XwInjectedMenuItem injectedItem = new XwInjectedMenuItem(item, null);
                     injectedItem.flatten(bars[1]);
                  }

                  if(optTitle != null) {
                     this.publishProgress(new Pair[]{new Pair("menu-title", optTitle)});
                  }
               }

               if(menuObj != null && menuObj.has("title")) {
                  optTitle = menuObj.optString("title", "");
                  this.publishProgress(new Pair[]{new Pair("menu-title", optTitle)});
               }
            } catch (JSONException e) {
               e.printStackTrace();
            } finally {
               // Whatever went wrong while parsing, the items collected so far are delivered
               return bars;
            }
         } else {
            return bars;
         }
      }

      @Override
      protected void onProgressUpdate(Pair... values) {
         super.onProgressUpdate(values);
         ModuleWebFragment activity = (ModuleWebFragment)this.activityRef.get();
         if(activity != null && values != null && values.length > 0) {
            Pair value = values[0];
            if(((String)value.first).equalsIgnoreCase("toolbar-title")) {
               activity.setToolbarTitle((String)value.second);
            }

            if(((String)value.first).equalsIgnoreCase("toolbar-showModuleButton")) {
               activity.setModuleButtonVisible(Boolean.parseBoolean((String)value.second));
            }

            if(((String)value.first).equalsIgnoreCase("toolbar-showBackButton")) {
               activity.setBackButtonVisible(Boolean.parseBoolean((String)value.second));
            }

            if(((String)value.first).equalsIgnoreCase("menu-title")) {
               activity.onMenuTitleChanged((String)value.second);
            }

         }
      }

      @Override
      protected void onCancelled() {
         super.onCancelled();
      }

      @Override
      protected void onPostExecute(List[] bars) {
         super.onPostExecute(bars);
         ModuleWebFragment activity = (ModuleWebFragment)this.activityRef.get();
         if(activity != null) {
            activity.setInjectedMenuItems(bars[0]);
            activity.updateToolbarItems(bars[1]);
         }
      }
   }
}

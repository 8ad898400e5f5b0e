package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.services.XwFileDownloadWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileExchangeWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileOfflineWorker;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the file actions of the cloud screens on one file: open with (1), send as mail
 * attachment (2), open (4), download into the public Downloads folder (5) and print (18). A file
 * that is not on the device yet is fetched by XwFileDownloadWorker first; the worker's finish
 * broadcast reaches the screen's TransferListener, which hands the action back to
 * onTransferFinished. Also starts the offline sync and cleans the shared copies.
 */
public final class FileActionHelper {
    public static final int ACTION_OPEN_WITH = 1;
    public static final int ACTION_SEND = 2;
    public static final int ACTION_OPEN = 4;
    public static final int ACTION_DOWNLOAD = 5;
    public static final int ACTION_PRINT = 18;
    /** Files handed to other apps are copied here; the FileProvider serves this folder. */
    public static final String SHARE_FOLDER = "cloud-share";
    /** Shared copies older than this are removed by cleanUp(true). */
    public static final long SHARE_MAX_AGE = 24L * 60L * 60L * 1000L;

    public final Context context;

    public FileActionHelper(Context context) {
        this.context = context;
    }

    public static long currentUserId() {
        return BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
    }

    /** Where XwFileDownloadWorker stores a file of the current user. */
    public File getLocalFile(XwCloudFile file) {
        return CloudFileTable.localCopy(context, currentUserId(), file);
    }

    /** The public folder that the download action (5) saves into. */
    public File getDownloadDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        return dir;
    }

    /** The copy that the download action (5) writes. */
    public File getDownloadFile(XwCloudFile file) {
        String baseName = new File(file.getName()).getName();
        return new File(getDownloadDirectory(), baseName);
    }

    /** Creates the user's file store. */
    public void initialize() {
        new AttachmentStore(context, currentUserId()).prepare();
        new File(context.getCacheDir(), SHARE_FOLDER).mkdirs();
    }

    /**
     * Deletes the copies handed to other apps (only those older than a day when onlyStale is set)
     * and the empty leftovers of failed downloads.
     */
    public void cleanUp(boolean onlyStale) throws IOException {
        File[] shared = new File(context.getCacheDir(), SHARE_FOLDER).listFiles();
        if (shared != null) {
            long now = System.currentTimeMillis();
            for (File copy : shared) {
                if (!onlyStale || now - copy.lastModified() > SHARE_MAX_AGE) {
                    if (!copy.delete()) {
                        throw new IOException("Cannot delete " + copy.getName());
                    }
                }
            }
        }
        new AttachmentStore(context, currentUserId()).cleanUp();
    }

    /**
     * Starts the action on the file. Sending goes to the mail composer with the cloud file
     * attached; any other action runs at once when the file is on the device and queues its
     * download otherwise.
     */
    public void performAction(XwCloudFile file, int actionId) {
        if (file == null || file.getCloudId() == null) {
            return;
        }
        if (actionId == ACTION_SEND && context instanceof BaseXwActivity) {
            List cloudAttachments = new ArrayList();
            cloudAttachments.add(file.getCloudId());
            new MessagingHelper(context).sendMessageWithAttachments((BaseXwActivity) context, 0, MessageType.EMAIL, null, null, cloudAttachments, false);
            return;
        }
        File local = actionId == ACTION_DOWNLOAD ? getDownloadFile(file) : getLocalFile(file);
        if (actionId != ACTION_DOWNLOAD && local.exists() && local.length() != 0L) {
            onTransferFinished(context, actionId, file.getCloudId());
            return;
        }
        Map inputData = new HashMap();
        inputData.put(XwFileDownloadWorker.FILE_UUID_KEY, file.getCloudId());
        inputData.put(XwFileDownloadWorker.ACTION_ID_KEY, actionId);
        inputData.put(XwFileExchangeWorker.NOTIFICATION_ID_KEY, (int) (file.getCloudIdHash() % Integer.MAX_VALUE));
        if (actionId == ACTION_DOWNLOAD) {
            getDownloadDirectory().mkdirs();
            inputData.put(XwFileDownloadWorker.DIRECTORY_PATH_KEY, getDownloadDirectory().getAbsolutePath());
        }
        XwFileDownloadWorker.enqueue(context, inputData, file.getCloudId());
    }

    /** The web module's name for performAction. */
    public void openFile(XwCloudFile file, int actionId) {
        performAction(file, actionId);
    }

    /**
     * Runs the action once the file with the cloud id fileId is on the device. An action id of 0
     * or an unknown file does nothing.
     */
    public void onTransferFinished(Context activity, int actionId, String fileId) {
        if (actionId == 0 || fileId == null) {
            return;
        }
        XwCloudFile file = new CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), fileId);
        if (file == null) {
            return;
        }
        File local = actionId == ACTION_DOWNLOAD ? getDownloadFile(file) : getLocalFile(file);
        if (!local.exists()) {
            Toast.makeText(activity, R.string.lblDownloadFailure, Toast.LENGTH_SHORT).show();
            return;
        }
        String mimeType = getMimeType(file);
        try {
            switch (actionId) {
                case ACTION_OPEN_WITH: {
                    Intent view = new Intent(Intent.ACTION_VIEW);
                    view.setDataAndType(share(local, file), mimeType);
                    view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    start(activity, Intent.createChooser(view, file.getName()));
                    break;
                }
                case ACTION_OPEN: {
                    Intent view = new Intent(Intent.ACTION_VIEW);
                    view.setDataAndType(share(local, file), mimeType);
                    view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    start(activity, view);
                    break;
                }
                case ACTION_SEND: {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType(mimeType);
                    send.putExtra(Intent.EXTRA_STREAM, share(local, file));
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    start(activity, Intent.createChooser(send, file.getName()));
                    break;
                }
                case ACTION_DOWNLOAD: {
                    // The media scanner makes the new file visible to other apps.
                    Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scan.setData(Uri.fromFile(local));
                    activity.sendBroadcast(scan);
                    Toast.makeText(activity, R.string.STR_SaveDownloadSuccess, Toast.LENGTH_SHORT).show();
                    break;
                }
                case ACTION_PRINT: {
                    PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                    printManager.print(file.getName(), new StreamPrintAdapter(file.getName(), local), new PrintAttributes.Builder().build());
                    break;
                }
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts the intent; from a context that is not an activity it needs a task of its own. */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The web module's name for onTransferFinished. */
    public void openTransfer(Context activity, int actionId, String fileId) {
        onTransferFinished(activity, actionId, fileId);
    }

    /** e.g. "image/png" from content type and subtype, else from the name's extension. */
    public static String getMimeType(XwCloudFile file) {
        if (!file.getKey().isEmpty()) {
            return file.getKey();
        }
        String fromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getExtension().toLowerCase());
        return fromExtension != null ? fromExtension : "application/octet-stream";
    }

    /**
     * Copies the local file into the share folder under the file's own name and returns its
     * content uri, which other apps may read once the intent grants it.
     */
    public Uri share(File local, XwCloudFile file) throws IOException {
        File folder = new File(context.getCacheDir(), SHARE_FOLDER);
        folder.mkdirs();
        File copy = new File(folder, new File(file.getName()).getName());
        try (InputStream in = new FileInputStream(local); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", copy);
    }

    /**
     * Applies a changed offline state: the offline sync downloads the files that are offline now,
     * and the local copies of files that are no longer offline are removed.
     */
    public void setOffline(boolean offline, XwCloudFile... files) {
        if (!offline) {
            for (XwCloudFile file : files) {
                File local = getLocalFile(file);
                if (local.exists()) {
                    local.delete();
                }
            }
        }
        startOfflineSync();
    }

    /** The offline sync covers every offline file, so changed folders only restart it. */
    public void setOffline(boolean offline, XwCloudFolder... folders) {
        startOfflineSync();
    }

    /** Queues the offline sync of the current user. */
    public void startOfflineSync() {
        Map inputData = new HashMap();
        inputData.put(XwFileExchangeWorker.NOTIFICATION_ID_KEY, XwFileExchangeWorker.MAX_NOTIFICATION_ID);
        XwFileOfflineWorker.enqueue(context, inputData, String.valueOf(currentUserId()));
    }

    /** The stored folder whose cloud id is path, or null. */
    public XwCloudFolder findFolderByPath(String path) {
        if (path == null || BaseApplication.getCurrentUser() == null) {
            return null;
        }
        return new CloudFolderTable().getFolderByCloudId(BaseApplication.getReadableDatabase2(), currentUserId(), path);
    }

    /**
     * Hands the downloaded file to the print framework as it is (PDF and image files print
     * directly); the document counts as one unknown-length document.
     */
    static final class StreamPrintAdapter extends android.print.PrintDocumentAdapter {
        private final String name;
        private final File file;

        StreamPrintAdapter(String name, File file) {
            this.name = name;
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, android.os.CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, android.os.Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            android.print.PrintDocumentInfo info = new android.print.PrintDocumentInfo.Builder(name)
                    .setContentType(android.print.PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(android.print.PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build();
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(android.print.PageRange[] pages, android.os.ParcelFileDescriptor destination,
                            android.os.CancellationSignal cancellationSignal, WriteResultCallback callback) {
            try (java.io.InputStream in = new java.io.FileInputStream(file);
                 java.io.OutputStream out = new java.io.FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                    out.write(buffer, 0, read);
                }
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    callback.onWriteFinished(new android.print.PageRange[]{android.print.PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}

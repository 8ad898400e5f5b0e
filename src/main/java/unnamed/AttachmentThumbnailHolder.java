/*
 * Shows one message attachment in a list row: file name, formatted timestamp, and a file-type icon
 * that is replaced by a decoded bitmap once the file is on disk. bindAttachment stores the item
 * and calls bindContent. bindContent either submits an AttachmentDownloadTask to the executor of
 * the ActivityContext, or shows the thumbnail right away. Download callbacks report to
 * AttachmentCallback and change the progress bar or image only while the holder is still bound to
 * the item they started for, because the holder can be rebound in the meantime.
 * applyThumbnailLayout switches margins, scale type and corner style between the icon, PDF and
 * image looks.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwRoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Future;

public final class AttachmentThumbnailHolder extends BaseViewHolder implements View.OnClickListener {
    public final TextView            titleView;
    public final TextView            subtitleView;
    public final XwRoundedImageView  thumbnailView;
    public final CircularProgressIndicator progressBar;
    public final AttachmentCallback  callback;
    public final Context             context;
    public final CloudFileIcons      fileTypeResolver;
    /**
     * Wraps a supplier of an ActivityContext for this holder's context, made by LazyFactory; read
     * only through getDownloadManager.
     */
    public final LazyValue           downloadManagerLazy;

    /**
     * Future of the most recent download submitted by bindContent; a later download overwrites it.
     */
    public Future                    downloadTask;
    /**
     * Currently bound attachment; download callbacks compare it with the item they captured to
     * detect a rebind.
     */
    public XwMessageAttachment       item;

    /**
     * Host hooks. shouldDownload and canAutoLoad decide whether a download is attempted, and
     * tryOpen returning true stops it from starting. setLoading(true) is sent before submit,
     * setLoading(false) on failure, and onDownloadComplete on success.
     */
    public interface AttachmentCallback {
        void onItemClick(View view, XwMessageAttachment attachment, int position);
        boolean tryOpen(View view, XwMessageAttachment attachment, int position);
        void setLoading(View view, XwMessageAttachment attachment, int position, boolean isLoading);
        void onDownloadComplete(View view, XwMessageAttachment attachment, int position);
        boolean shouldDownload(XwMessageAttachment attachment);
        boolean canAutoLoad(XwMessageAttachment attachment);
    }

    /**
     * Each child lookup is cast to its view type, so itemView must hold lbl_title, lbl_subtitle,
     * thumbnail_view and progress_bar of those types.
     */
    public AttachmentThumbnailHolder(Context context, CloudFileIcons fileTypeResolver, final int position, View itemView, AttachmentCallback callback) {
        super(itemView);
        this.context     = context;
        this.fileTypeResolver = fileTypeResolver;
        this.callback    = callback;

        this.titleView     = (TextView)           itemView.findViewById(R.id.lbl_title);
        this.subtitleView  = (TextView)           itemView.findViewById(R.id.lbl_subtitle);
        this.thumbnailView = (XwRoundedImageView) itemView.findViewById(R.id.thumbnail_view);
        this.progressBar   = (CircularProgressIndicator) itemView.findViewById(R.id.progress_bar);
        this.downloadManagerLazy = LazyFactory.create(() -> new ActivityContext(context));
    }

    /**
     * Mode 0 is the icon look: largeElementSpacing on all sides, fit-centre, corner style 0. Mode
     * 1 is the PDF look: no bottom margin, centre-crop, style 1. Any other value is the full-bleed
     * image: no margins, centre-crop, style 2. Margins change only when the view's params are
     * FrameLayout params.
     */
    private void applyThumbnailLayout(int mode) {
        // With no item bound, the look is left unchanged.
        if (item == null) return;

        final int margin = (int) context.getResources().getDimension(R.dimen.largeElementSpacing);
        FrameLayout.LayoutParams params = null;

        if (thumbnailView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
        }

        switch (mode) {
            case 0:
                if (params != null) {
                    params.setMargins(margin, margin, margin, margin);
                }
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                thumbnailView.setCornerStyle(0);
                break;
            case 1:
                if (params != null) {
                    params.setMargins(margin, margin, margin, 0);
                }
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnailView.setCornerStyle(1);
                break;
            default:
                if (params != null) {
                    params.setMargins(0, 0, 0, 0);
                }
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnailView.setCornerStyle(2);
                break;
        }

        // Setting the params back makes the view lay out again with the new margins.
        if (params != null) {
            thumbnailView.setLayoutParams(params);
        }
    }

    private ActivityContext getDownloadManager() {
        return (ActivityContext) this.downloadManagerLazy.getValue();
    }

    /**
     * The base bind runs first and item is stored even when null. With no item or no current user,
     * no click listener is set and no content is bound, so the views keep what the previous
     * binding left.
     */
    public final void bindAttachment(XwMessageAttachment item, int position, Resources resources) {
        super.bind(item, position, -1, resources);
        this.item = item;
        final XwUser user = BaseApplication.getCurrentUser();
        if (item == null || user == null) return;

        this.itemView.setOnClickListener(this);
        bindContent(user, item, position, resources);
    }

    /**
     * Resets the row to the icon look, then chooses. A download starts when tryOpen declines and
     * either the local file is missing with shouldDownload agreeing, or canAutoLoad is true;
     * otherwise the thumbnail is decoded from the local path now. Example: file absent,
     * shouldDownload true, tryOpen false gives a visible progress bar at 0 and a submitted task.
     */
    public final void bindContent(XwUser user, final XwMessageAttachment item, final int position, Resources resources) {
        progressBar.setVisibility(View.GONE);
        titleView.setText(item.getFileName());
        subtitleView.setText(FileUtils2.formatTimestamp(item.getTimestamp(), true));

        thumbnailView.setImageResource(fileTypeResolver.getIconResource(context, item.getContentType(), item.getExtension()));
        applyThumbnailLayout(0);

        // Without a callback no download decision is made, so the icon stays and no thumbnail is
        // decoded.
        if (callback == null) return;

        final boolean shouldAttemptDownload = (!new File(item.getPath()).exists() && callback.shouldDownload(item)) || callback.canAutoLoad(item);
        if (shouldAttemptDownload && !callback.tryOpen(itemView, item, position)) {
            progressBar.setVisibility(View.VISIBLE);
            // Determinate and starting at 0 so handleProgress can advance it.
            progressBar.setIndeterminate(false);
            progressBar.setProgress(0);
            callback.setLoading(itemView, item, position, true);
            AttachmentDownloadTask downloadTask2 = new AttachmentDownloadTask(getDownloadManager(), item, DownloadSource.DOWNLOAD, new DownloadCallback() {
                @Override
                public void onDownloadComplete(Object attachment, File file, Object source) {
                    handleSuccess((XwMessageAttachment) attachment, file, (DownloadSource) source);
                }

                @Override
                public void onDownloadError(Object attachment, XwApiError xwApiError) {
                    handleFailure((XwMessageAttachment) attachment, xwApiError);
                }

                @Override
                public void onDownloadProgress(Object attachment, int progress) {
                    handleProgress((XwMessageAttachment) attachment, progress);
                }

                // setLoading(false) is sent with the captured item and position even after a
                // rebind; only hiding the progress bar is skipped for a stale holder.
                public void handleFailure(final XwMessageAttachment attachment, XwApiError xwApiError) {
                    attachment.getClass();
                    callback.setLoading(itemView, item, position, false);
                    if (AttachmentThumbnailHolder.this.item != item) return;
                    progressBar.setVisibility(View.GONE);
                }

                // Tells the host first, then, if still bound to the same item, hides progress and
                // calls showThumbnail, which decodes from attachment.getPath() rather than from
                // the file argument.
                public void handleSuccess(final XwMessageAttachment attachment, File file, DownloadSource downloadSource) {
                    attachment.getClass();
                    file.getClass();
                    downloadSource.getClass();
                    callback.onDownloadComplete(itemView, item, position);
                    if (AttachmentThumbnailHolder.this.item != item) return;
                    progressBar.setVisibility(View.GONE);
                    showThumbnail(attachment);
                }

                public void handleProgress(final XwMessageAttachment attachment, int progress) {
                    attachment.getClass();
                    if (AttachmentThumbnailHolder.this.item != item) return;
                    progressBar.setProgress(progress, true);
                }
            });
            downloadTask = getDownloadManager().getExecutorService().submit(downloadTask2);
            // Returns so nothing is decoded before the download ends; handleSuccess decodes it
            // later.
            return;
        }

        showThumbnail(item);
    }

    /**
     * Only PDF, JPG, PNG and GIF get a bitmap. Other or unresolved types, and a null bitmap, keep
     * the icon and layout set by bindContent.
     */
    public final void showThumbnail(final XwMessageAttachment attachment) {
        Bitmap bitmap;
        CloudFileIcons.FileType fileType = fileTypeResolver.getFileType(attachment.getContentType(), attachment.getExtension());
        if (fileType == null) return;

        switch (fileType) {
            case PDF:
                try {
                    bitmap = decodeThumbnail(attachment);
                    if (bitmap != null) {
                        thumbnailView.setImageBitmap(bitmap);
                        applyThumbnailLayout(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case JPG:
            case PNG:
            case GIF:
                try {
                    bitmap = decodeThumbnail(attachment);
                    if (bitmap != null) {
                        thumbnailView.setImageBitmap(bitmap);
                        applyThumbnailLayout(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The first pass with inJustDecodeBounds reads only the image bounds into options. The second
     * pass reopens the file and decodes at sample size 1, which is full resolution. Any exception,
     * such as a missing file, is printed and yields null.
     */
    public final Bitmap decodeThumbnail(XwMessageAttachment item) {
        Bitmap decodeStream = null;
        try {
            InputStream in = new FileInputStream(item.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            InputStream in2 = new FileInputStream(item.getPath());
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 1;
            decodeStream = BitmapFactory.decodeStream(in2, null, options2);
            in2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStream;
    }

    public final void onViewRecycled() {
    }

    /**
     * Does nothing without a callback; otherwise it reports getPosition and the bound item.
     */
    @Override
    public void onClick(View view) {
        view.getClass();
        if (this.callback == null) return;
        int position = this.getPosition();
        this.callback.onItemClick(view, this.item, position);
    }
}

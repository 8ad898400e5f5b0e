/*
 * Shows one PDF page of a cloud file's preview. newInstance stores the file, the page number and
 * the tablet flag. createPreview keeps the loading image, the progress label and the PDF view.
 * refreshPreview queues a download task on the shared HTTP executor. onFileDownloaded hides the
 * loading views and loads the local file into the PDF view. On failure it shows a failure text
 * instead. Taps on the document reach the callback through touchListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;

import java.io.File;

public class PdfPageFragment extends FilePreviewFragment<File> {
    public ImageView loadingImage;
    public TextView progressLabel;
    public PDFView pdfView;
    /**
     * The listener is kept in a field so that every load attaches the same instance.
     */
    public final OnTapListener touchListener = this::handleTouch;

    public static PdfPageFragment newInstance(final XwCloudFile item, final int pageNumber, boolean isTablet) {
        final PdfPageFragment fragment = new PdfPageFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TABLET, isTablet);
        args.putParcelable(FilePreviewFragment.ARG_ITEM, item);
        args.putInt(ARG_POSITION, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createPreview(LayoutInflater inflater, View selectedView, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns the container itself. The lookups below
        // therefore search the container. The method returns selectedView, not the inflated
        // layout.
        final View documentContainer = inflater.inflate(R.layout.fragment_page_document_pdf, container, true);
        this.loadingImage = documentContainer.findViewById(R.id.image_view_loading);
        this.progressLabel = documentContainer.findViewById(R.id.lbl_loading_progress);
        this.pdfView = documentContainer.findViewById(R.id.document_view);

        return selectedView;
    }

    @Override
    public void refreshPreview() {
        // While not added, nothing is downloaded or queued.
        if (!isAdded() || item == null) return;

        scheduleDownload();
    }

    @Override
    public void clearPreview() {
        releasePreview();
        // Releasing the document first, then showing the thumbnail again, leaves the page in its
        // loading state.
        resetLoadingImage(loadingImage);
    }

    @Override
    public void onPreviewLoaded() {
        // The transition belongs to the parent fragment, so it can only resume while that parent
        // and this view exist.
        if (getView() == null || item == null || getParentFragment() == null) return;

        getParentFragment().startPostponedEnterTransition();
    }

    @Override
    public void releasePreview() {
        if (pdfView != null) {
            pdfView.recycle();
        }
    }

    /** The loading image shows the file's thumbnail or icon again while the document loads. */
    public final void resetLoadingImage(ImageView image) {
        if (image == null || item == null) return;
        image.setVisibility(View.VISIBLE);
        if (pdfView != null) {
            pdfView.setVisibility(View.GONE);
        }
        loadPreview(image);
    }

    public final void scheduleDownload() {
        FileDownloadTask task = new FileDownloadTask(fileActionCallback, item);
        // Each call queues a new task. Repeated refreshes can schedule more than one download of
        // the same item.
        XwHttpExecutorService.shared().schedule(task);
    }

    public final boolean handleTouch(MotionEvent motionEvent) {
        // Only ACTION_DOWN is consumed and reported to the callback. Every other action returns
        // false so the PDF view handles it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onPreviewTapped();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFileDownloaded(
            final XwCloudFile item,
            final File locallyStoredFile,
            final File extractedFile,
            final XwApiError error) {
        // Results that arrive while the page is not added are dropped.
        if (!isAdded() || getView() == null) return;
        final View loadingIndicator = requireView().findViewById(R.id.loading_indicator);
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }

        final TextView label = this.progressLabel;
        // With no local file, the label shows the failure text and the loading image stays
        // visible.
        if (locallyStoredFile == null) {
            label.setText(R.string.lblDownloadFailure);
            return;
        }

        label.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        try {
            // Recycling the view before fromFile releases any document loaded before. Load
            // failures are only printed, and the PDF view stays visible.
            pdfView.recycle();
            pdfView.fromFile(locallyStoredFile).onTap(touchListener).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (item != null) {
            this.progressLabel.setText(item.getName());
            // The transition name is built from the cloud id, so an id of 42 gives "image-42".
            this.loadingImage.setTransitionName("image-" + item.getCloudId());
        }
    }
}

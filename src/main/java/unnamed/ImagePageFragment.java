/*
 * Shows one cloud image on a preview page. newInstance puts the file, page position and tablet
 * flag into arguments, and createPreview inflates the page layout into the parent and keeps its
 * views. onViewCreated sets up zoom and shows the file name in the progress label. onStart, and
 * refreshPreview while the page is resumed, schedule a PreviewImageTask on the shared HTTP
 * executor with fileActionCallback; the result comes back in onFileDownloaded, which swaps the
 * indicators for the bitmap or a failure message. releasePreview drops the drawable.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.imageView.XwImageFileFileView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;

import java.io.File;

public class ImagePageFragment extends FilePreviewFragment<LoadResult> {

    // UI

    private XwImageFileFileView imageView2;

    private ImageView loadingIndicator2;
    private TextView  progressLabel;


    // Implementation

    private void startDownload() {
        PreviewImageTask task = new PreviewImageTask(fileActionCallback, item);

        XwHttpExecutorService.shared().schedule(task);
    }




    // Lifecycle

    public static ImagePageFragment newInstance(XwCloudFile file, int position, boolean isTablet) {
        ImagePageFragment fragment = new ImagePageFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TABLET, isTablet);
        args.putParcelable(ARG_ITEM, file);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createPreview(LayoutInflater inflater, View fragment, ViewGroup parent, Bundle savedInstanceState) {
        // Inflating with attachToRoot true returns parent itself, so the lookups below search the
        // whole parent hierarchy.
        View view = inflater.inflate(R.layout.fragment_page_image, parent, true);

        // find controls
        this.loadingIndicator2 = view.findViewById(R.id.image_view_loading);
        this.progressLabel = view.findViewById(R.id.lbl_loading_progress);

        this.imageView2 = view.findViewById(R.id.image_view);


        // Returns the view passed in, not the inflated layout, which already hangs under parent.
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView2.setFilePreviewTouchListener(callback);
        imageView2.setFitToScreen(true);
        imageView2.setMinZoom(1);

        // initialize
        if (item != null) {
            // The tag and the transition name both derive from the cloud id, e.g. "image-42" for
            // id 42.
            imageView2.setTag(item.getCloudId());
            this.progressLabel.setText(item.getName());
            loadingIndicator2.setTransitionName("image-" + item.getCloudId());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // abort on garbage calls
        if (!isAdded()) {
            return;
        }

        // Runs on every start while isAdded() is true, so coming back to the page downloads again.
        startDownload();
    }

    @Override
    public void clearPreview() {
        loadPreview(loadingIndicator2);
    }

    @Override
    public void refreshPreview() {
        // Ignored unless the page is resumed; onStart downloads again on the next start.
        if (isResumed()) {
            startDownload();
        }
    }

    @Override
    public void onPreviewLoaded() {
        // The parent's postponed enter transition starts only when this page has a view, an item
        // and a parent fragment.
        if ((getView() != null) && (item != null) && (getParentFragment() != null)) {
            getParentFragment().startPostponedEnterTransition();
        }
    }

    @Override
    public void releasePreview() {
        if (imageView2 != null) {
            imageView2.setImageDrawable(null);
        }
    }




    @Override
    public void onFileDownloaded(XwCloudFile cloudFile, LoadResult result, File tempFile, XwApiError error) {
        // abort on garbage calls
        if (!isAdded()) {
            return;
        }

        // hide loading indicator
        View parent = requireView();
        // The loading_indicator view is hidden only when the layout contains it, whatever the
        // result.
        View progressView = parent.findViewById(R.id.loading_indicator);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        // update views
        if ((result != null) && (result.isSuccess())) {
            // Success hides both loading views. On failure or a null result they stay visible, and
            // the label text becomes the failure message.
            progressLabel.setVisibility(View.GONE);
            loadingIndicator2.setVisibility(View.GONE);

            imageView2.setImageBitmap(result.getBitmap());
            imageView2.setVisibility(View.VISIBLE);

        } else {
            // show download failure
            progressLabel.setText(R.string.lblDownloadFailure);
        }
    }

}

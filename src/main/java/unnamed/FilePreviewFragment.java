/*
 * Base fragment for one page of a file preview, generic in the type T of a downloaded result.
 * onCreate reads the page's XwCloudFile, position and tablet flag from its arguments. onCreateView
 * inflates a shared page layout and lets the subclass fill the preview container through
 * createPreview. onViewCreated starts the progress indicator and reports the page to a parent
 * CloudGalleryFragment. loadPreview shows a cached thumbnail or a file-type icon, or requests a
 * thumbnail whose bitmap comes back through bitmapCallback, while fileActionCallback relays
 * download start, progress and finish to the parent, the indicator and onFileDownloaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;

public abstract class FilePreviewFragment<T> extends Fragment {
    public static final String TAG = "PreviewPages";
    /**
     * Argument keys read in onCreate; each is TAG plus a suffix, so ARG_ITEM is
     * "PreviewPages.item".
     */
    public static final String ARG_IS_TABLET = FilePreviewFragment.TAG + ".is_tablet";
    public static final String ARG_ITEM = FilePreviewFragment.TAG + ".item";
    public static final String ARG_POSITION = FilePreviewFragment.TAG + ".position";
    public int position;
    /**
     * Set only when the host is a BaseXwActivity; under any other host it is left unset, although
     * getImageLoader and loadPreview still pass it on.
     */
    public Context context;
    public boolean isTablet;
    public XwCloudFile item;
    public FilePreviewCallback callback;
    /**
     * Created on first use by getImageLoader, which registers bitmapCallback on it at that moment.
     */
    public ViewHost imageLoader;
    /**
     * Target chosen by loadPreview; bitmapCallback drops results while this is null.
     */
    public ImageView imageView;
    public LinearProgressIndicator loadingIndicator;
    public final CloudEventListener bitmapCallback = new CloudEventListenerAdapter() {
        @Override
        public void onThumbnailLoaded(Bitmap bitmap, String file, boolean loading, XwApiError apiError) {
            FilePreviewFragment<T> fragment = FilePreviewFragment.this;
            // Results that arrive after imageView is cleared, or while isAdded() is false, are dropped.
            if (fragment.imageView != null && fragment.isAdded()) {
                // Only this page's file counts; a thumbnail loaded without error is kept on the item.
                if (FilePreviewFragment.this.item == null || (file != null && !file.equals(FilePreviewFragment.this.item.getCloudId()))) {
                    return;
                }
                // A null file id passes the check above and counts as this page's file. Only a
                // real thumbnail switches to CENTER_CROP; on a failed load the bitmap is still set
                // and onPreviewLoaded is still called.
                if (apiError == null && bitmap != null) {
                    FilePreviewFragment.this.item.setThumbnail(bitmap);
                    FilePreviewFragment.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                FilePreviewFragment.this.imageView.setImageBitmap(bitmap);
                FilePreviewFragment.this.onPreviewLoaded();
            }
        }
    };
    public final FileLoadTask.FileLoadListener fileActionCallback = new FileLoadTask.FileLoadListener() {
        @Override
        public Context getContext() {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // loader asks for a context.
            return FilePreviewFragment.this.requireContext();
        }

        @Override
        public void onLoadStarted(XwCloudFile file) {
            Fragment parentFragment = FilePreviewFragment.this.getParentFragment();
            if (parentFragment instanceof CloudGalleryFragment) {
                ((CloudGalleryFragment) parentFragment).showProgress();
            }
        }

        @Override
        public void onProgress(XwCloudFile item, int progress) {
            // Progress is ignored while getView() returns null or the layout has no indicator.
            if (FilePreviewFragment.this.getView() != null) {
                ProgressBar progressBar = FilePreviewFragment.this.loadingIndicator;
                if (progressBar != null) {
                    // The first progress report switches the bar from indeterminate to a 0..100
                    // range, so progress is read as a percentage; a value of 40 fills the bar 40%,
                    // animated.
                    if (progressBar.isIndeterminate()) {
                        FilePreviewFragment.this.loadingIndicator.setIndeterminate(false);
                        FilePreviewFragment.this.loadingIndicator.setMax(100);
                        FilePreviewFragment.this.loadingIndicator.setProgress(0);
                    }
                    FilePreviewFragment.this.loadingIndicator.setProgress(progress, true);
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(XwCloudFile item, Object result, File file, XwApiError apiError) {
            Fragment parentFragment = FilePreviewFragment.this.getParentFragment();
            if (parentFragment instanceof CloudGalleryFragment) {
                ((CloudGalleryFragment) parentFragment).hideProgress();
            }
            // The cast to T is unchecked, so result reaches the subclass with no runtime type
            // check.
            FilePreviewFragment.this.onFileDownloaded(item, (T) result, file, apiError);
        }
    };

    /**
     * Requires item to be set. For a previewable type it shows the cached thumbnail if there is
     * one, otherwise it requests one through the image loader; any other type shows its icon at
     * once. Each path that shows something immediately calls onPreviewLoaded itself.
     */
    public void loadPreview(ImageView imageLoaderTarget) {
        this.imageView = imageLoaderTarget;
        CloudFileIcons cloudFileIcons = new CloudFileIcons();
        if (FileUtils2.canPreview(item.getType(), item.getExtension())) {
            if (item.getThumbnail() != null) {
                imageLoaderTarget.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoaderTarget.setImageBitmap(item.getThumbnail());
                onPreviewLoaded();
                return;
            }
            // The thumbnail arrives later in bitmapCallback, which then calls onPreviewLoaded.
            getImageLoader().loadThumbnail(item.getCloudId(), item.getName(), item.getRevision(), cloudFileIcons.getFileIcon(context, item));
            return;
        }
        imageLoaderTarget.setImageDrawable(cloudFileIcons.getFileIcon(context, item));
        onPreviewLoaded();
    }

    public void setCallback(FilePreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads apply the same check; a host that is not a BaseXwActivity only
        // causes a warning to be logged.
        if (activity instanceof BaseXwActivity) {
            this.context = activity;
            return;
        }
        android.util.Log.w(TAG, String.format("Fragment needs to be attached to an activity implementing %s", BaseXwActivity.class.getName()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseXwActivity) {
            this.context = context;
            return;
        }
        android.util.Log.w(TAG, String.format("Fragment needs to be attached to an activity implementing %s", BaseXwActivity.class.getName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default and item stays null; a missing key gives
        // false for isTablet and 0 for position.
        if (arguments != null) {
            this.isTablet = arguments.getBoolean(ARG_IS_TABLET, false);
            this.item = (XwCloudFile) arguments.getParcelable(ARG_ITEM);
            this.position = arguments.getInt(ARG_POSITION);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(de.jalrinex.komfortcloud.R.layout.fragment_page_base, container, false);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(de.jalrinex.komfortcloud.R.id.preview_container);
        if (container != null) {
            // Keeps the container's layout transition from animating parent views when pages
            // change.
            container.getLayoutTransition().setAnimateParentHierarchy(false);
        }
        return createPreview(inflater, inflate, frameLayout, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) view.findViewById(de.jalrinex.komfortcloud.R.id.loading_indicator);
        this.loadingIndicator = linearProgressIndicator;
        if (linearProgressIndicator != null) {
            // The indicator is optional in the layout; it stays indeterminate until the first
            // onProgress call.
            linearProgressIndicator.setIndeterminate(true);
        }
        Fragment parentFragment = getParentFragment();
        // Runs once the view exists, so the parent can update this page's state at its position.
        if (parentFragment instanceof CloudGalleryFragment) {
            ((CloudGalleryFragment) parentFragment).updatePageState(this, this.position);
        }
    }

    public ViewHost getImageLoader() {
        ViewHost viewHost = this.imageLoader;
        if (viewHost != null) {
            return viewHost;
        }
        (this.imageLoader = new ViewHost(context)).register(bitmapCallback);
        return this.imageLoader;
    }

    /**
     * parent is the inflated page root and container is its preview_container frame.
     */
    public abstract View createPreview(LayoutInflater inflater, View parent, ViewGroup container, Bundle savedState);

    public abstract void clearPreview();

    public abstract void refreshPreview();

    public abstract void onFileDownloaded(XwCloudFile file, T result, File localFile, XwApiError apiError);

    public abstract void onPreviewLoaded();

    public abstract void releasePreview();
}

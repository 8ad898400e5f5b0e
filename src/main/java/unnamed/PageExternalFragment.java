/*
 * A preview page for a cloud file that inflates a layout with a loading image, a progress label
 * and an open button into the preview container. Once the view exists, the label shows the item's
 * name and the image gets a transition name built from the item's cloud id. onPreviewLoaded starts
 * the parent's postponed enter transition. The open button reports the item to a
 * CloudGalleryFragment parent. The download, release and refresh hooks are empty, and the result
 * type is Void.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;

public class PageExternalFragment extends FilePreviewFragment<Void> {
   public TextView loadingProgressLabel;
   public ImageView loadingImage;
   public Button openButton;

   @Override
   public View createPreview(LayoutInflater inflater, View actualView, ViewGroup container, Bundle savedInstanceState) {
      // attached to the container, so the returned view is the container itself
      View root = inflater.inflate(R.layout.fragment_page_external, container, true);
      this.loadingImage = (ImageView) root.findViewById(R.id.image_view_loading);
      this.loadingProgressLabel = (TextView) root.findViewById(R.id.lbl_loading_progress);
      this.openButton = (Button) root.findViewById(R.id.btn_open);
      // Returns the actualView argument, not the inflated root, so the caller keeps its own view
      // as the preview.
      return actualView;
   }

   @Override
   public void releasePreview() {
   }

   @Override
   public void clearPreview() {
      // Clearing reloads the preview into the same loading image, not a separate placeholder.
      this.loadPreview(this.loadingImage);
   }

   @Override
   public void onPreviewLoaded() {
      // The parent's postponed transition starts only when the view is created, an item is set and
      // a parent fragment exists. Otherwise nothing happens.
      if (this.getView() != null && this.item != null && this.getParentFragment() != null) {
         this.getParentFragment().startPostponedEnterTransition();
      }
   }

   @Override
   public void refreshPreview() {
   }

   @Override
   public void onFileDownloaded(XwCloudFile item, Void result, File file, XwApiError error) {
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without an item, the label keeps its layout text and the image gets no transition name.
      if (this.item != null) {
         this.loadingProgressLabel.setText(this.item.getName());
         // For cloud id 42 the name is "image-42", so each page's image gets its own
         // shared-element name.
         this.loadingImage.setTransitionName("image-" + this.item.getCloudId());
      }

      this.openButton.setOnClickListener(clicked -> this.onOpenClicked(clicked));
   }

   private void onOpenClicked(View it) {
      Fragment fragment = this.getParentFragment();
      XwCloudFile item = this.item;
      // Only a CloudGalleryFragment parent is notified. Any other getParentFragment() result, or a missing item,
      // makes the click do nothing.
      if (item != null && fragment instanceof CloudGalleryFragment) {
         ((CloudGalleryFragment) fragment).notifyFileUpdated(item);
      }
   }

   public static PageExternalFragment newInstance(XwCloudFile item, int position, boolean isTablet) {
      PageExternalFragment fragment = new PageExternalFragment();
      Bundle arguments = new Bundle();
      arguments.putBoolean(FilePreviewFragment.ARG_IS_TABLET, isTablet);
      arguments.putParcelable(FilePreviewFragment.ARG_ITEM, item);
      arguments.putInt(FilePreviewFragment.ARG_POSITION, position);
      // Arguments are attached before the fragment is returned, so they come back when the
      // framework recreates it.
      fragment.setArguments(arguments);
      return fragment;
   }
}

/*
 * Screen that loads an image file, shows it in a square crop view and hands the cropped bitmap to
 * a registered listener. The file path arrives in the arguments bundle and is read in onCreate.
 * onCreateView binds the toolbar and crop view, and onViewCreated sets up the menu and starts
 * loading. Decoding and EXIF rotation run on a background thread, and the bitmap is then posted to
 * the main thread. Pressing apply starts an asynchronous crop; when it completes, the listener is
 * notified and the screen closes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.canhub.cropper.CropImageView;

import de.jalrinex.komfortcloud.R;

public class CropImageFragment extends BasePermissionFragment {
    /**
     * Arguments key for the image path, built from the class's simple name, so renaming the class
     * changes the key.
     */
    public static final String FILE_PATH_KEY = CropImageFragment.class.getSimpleName() + ".file_path";
    public final CropImageView.OnCropImageCompleteListener cropCompleteListener;
    public OnCropListener cropListener;
    public CropImageView cropImageView;
    public String filePath;
    public final Toolbar.OnMenuItemClickListener menuItemClickListener;
    public Toolbar toolbar;

    public interface OnCropListener {
        void onCropped(Bitmap img, Throwable throwable);
    }

    public CropImageFragment() {
        // Each listener is created once per instance, so the same object can be registered on the
        // toolbar and on the crop view.
        this.cropCompleteListener = (view, result) -> onCropComplete(view, result);
        this.menuItemClickListener = item -> onMenuItemSelected(item);
    }

    /**
     * Puts the layout flag and the path into the arguments, which fragments keep across
     * re-creation; onCreate reads the path back.
     */
    public static CropImageFragment newInstance(boolean isTabletLayout, String filePath) {
        CropImageFragment fragment = new CropImageFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTabletLayout);
        args.putString(FILE_PATH_KEY, filePath);
        fragment.setArguments(args);
        return fragment;
    }

    public final void onCropComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        if (this.cropListener != null) {
            // The result's bitmap and error are forwarded unchanged, so the listener must check
            // the error itself.
            this.cropListener.onCropped(result.getBitmap(), result.getError());
        }
        // The screen closes whether the crop succeeded or failed, and also when no listener is
        // set.
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.filePath = args.getString(FILE_PATH_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.cropImageView = (CropImageView) view.findViewById(R.id.avatar_view);
        return view;
    }

    private void onNavigationClick(View view) {
        closeScreen();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is inflated and its listener set before the toolbar is styled.
        // onPrepareOptionsMenu is then run directly on the toolbar's own menu. Loading starts
        // last, after cropImageView was bound in onCreateView.
        this.toolbar.inflateMenu(R.menu.options_menu_image_edit);
        this.toolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        configureToolbar(this.toolbar);
        this.toolbar.setTitle(activityContext.getResources().getString(R.string.actionUpdateImage));
        onPrepareOptionsMenu(this.toolbar.getMenu());
        loadImage(view);
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        return true;
    }

    public final void loadImage(View view) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Decoding runs on a new thread. The result is posted back through a main-thread handler so
        // views are only touched on the main thread.
        new Thread(() -> decodeImage(handler)).start();
    }

    public final void decodeImage(Handler handler) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The helper gets the path and a 1024 by 1024 target; a sample size of 2, for example,
        // decodes a 4000 by 3000 file as 2000 by 1500.
        options.inSampleSize = NetworkUtils.calculateInSampleSize(options, this.filePath, 1024, 1024);
        // Makes decodeFile return pixels rather than only bounds; this same options object was
        // first handed to the sample-size helper.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath, options);
        // A file that cannot be decoded ends the thread quietly: nothing is posted and the crop
        // view stays empty.
        if (bitmap == null) {
            return;
        }
        int orientation = NetworkUtils.getExifOrientation(this.filePath);
        Matrix m = new Matrix();
        // EXIF orientation values 3, 6 and 8 map to 180, 90 and 270 degree rotations; any other
        // value, mirrored ones included, leaves the identity matrix.
        switch (orientation) {
            case 3:
                m.postRotate(180.0f);
                break;
            case 6:
                m.postRotate(90.0f);
                break;
            case 8:
                m.postRotate(270.0f);
                break;
        }
        // Filtering smooths the rotated pixels; a 90 degree turn of a 2000 by 1500 bitmap yields
        // 1500 by 2000.
        final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        handler.post(() -> showBitmap(newBitmap));
    }

    public final void showBitmap(Bitmap bitmap) {
        // Locks the crop frame to a square before the image is set. The completion listener is
        // attached only after the image is in place.
        this.cropImageView.setAspectRatio(1, 1);
        this.cropImageView.setImageBitmap(bitmap);
        this.cropImageView.setOnCropImageCompleteListener(this.cropCompleteListener);
    }

    public final boolean onMenuItemSelected(MenuItem item) {
        // Any item other than apply falls through to the default fragment handling.
        if (item.getItemId() != R.id.menu_apply) {
            return super.onOptionsItemSelected(item);
        }
        // Crops asynchronously to JPEG at quality 90, scaled to fit within 420 by 420. The outcome
        // arrives through cropCompleteListener and then onCropComplete.
        this.cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 420, 420, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
        return true;
    }

    public void setCropListener(OnCropListener cropListener) {
        this.cropListener = cropListener;
    }
}

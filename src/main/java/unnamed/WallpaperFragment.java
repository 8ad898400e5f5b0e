/*
 * Fragment that shows a wallpaper image. newInstance stores a module and a default drawable
 * resource id in the arguments, onCreate reads them back, and onCreateView binds the image view.
 * Once the view exists, a signed-in user triggers a load through AppApiClient, and its callback
 * later sets the bitmap. Without a user, the default resource is shown directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.model.XwApiError;

public class WallpaperFragment extends TabletFragment {
    public AppApiClient loader;

    /**
     * Argument keys are prefixed with the class's simple name to keep them apart from other bundle
     * entries.
     */
    public static final String ARG_MODULE = WallpaperFragment.class.getSimpleName() + ".module";
    public static final String ARG_WALLPAPER_DEFAULT = WallpaperFragment.class.getSimpleName() + ".wallpaper_default";

    public XwModule module;

    public ImageView wallpaperView;

    public int defaultWallpaperRes;

    public static WallpaperFragment newInstance(XwModule module, int defaultWallpaperRes) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODULE, module);
        args.putInt(ARG_WALLPAPER_DEFAULT, defaultWallpaperRes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the client once and reuses it, but re-attaches the callback and sets a fresh sync
     * timestamp on every call.
     */
    public AppApiClient getLoader() {
        if (loader == null) {
            loader = new AppApiClient(activityContext);
        }
        loader.setCallback(bitmapCallback);
        loader.setSyncTimestamp(System.currentTimeMillis());

        return loader;
    }

    public final BitmapCallback bitmapCallback = new ContentLoadCallbackAdapter() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, XwApiError error) {
            // Bitmaps that arrive while the fragment is not attached to an activity are dropped.
            if (!isAdded()) {
                return;
            }
            wallpaperView.setImageBitmap(bitmap);
        }
    };

    public void loadWallpaper(XwUser user, boolean download) {
        AppApiClient loader = getLoader();
        loader.load(defaultWallpaperRes, download);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            this.module = (XwModule) args.getParcelable(ARG_MODULE);
            // Without arguments both fields keep their defaults: module stays null and the
            // resource id stays 0.
            this.defaultWallpaperRes = args.getInt(ARG_WALLPAPER_DEFAULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the inflated view is not attached here; the fragment framework
        // adds the returned view.
        View view = inflater.inflate(R.layout.fragment_advertising_space, null);

        wallpaperView = (ImageView) view.findViewById(R.id.wallpaper_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        XwUser user = BaseApplication.getCurrentUser();


        if (user != null) {
            this.loadWallpaper(user, false);
        } else {
            wallpaperView.setImageResource(defaultWallpaperRes);
        }


    }
}

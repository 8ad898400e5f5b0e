/*
 * Loads a module's icon off the main thread and shows it in an ImageView. onPreExecute shows a
 * placeholder and computes the icon size. doInBackground maps known module ids to bundled
 * drawables, some of them tinted. For other ids it decodes the per-account cached file or
 * downloads the icon and writes it to that file. onPostExecute sets the bitmap, fading it in when
 * the icon changed, and falls back to the template icon or an empty view when there is none. View,
 * module and context are held weakly, and each callback skips its work when they are gone.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.XwHttpOperation;
import de.almelor.project.android.xworks.rest.XwRestConnector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class ModuleIconLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public final WeakReference<ImageView> viewRef;

    public final WeakReference<XwModule> moduleRef;

    public final WeakReference<Context> contextRef;

    /**
     * Picks moduleItemSizeDefault over iconSizeDefault, and switches off the tinted vector icons
     * and the legacy-screen rules below.
     */
    public final boolean moduleItem;

    /**
     * Set in onPreExecute, which AsyncTask runs on the main thread before doInBackground; both
     * stay 0 if the context was already gone.
     */
    public int iconWidth;

    public int iconHeight;

    public ModuleIconLoadTask(XwModule xwModule, Context context, ImageView imageView, boolean moduleItem) {
        this.moduleRef = new WeakReference<>(xwModule);
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(imageView);
        this.moduleItem = moduleItem;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        Context context = this.contextRef.get();
        XwModule module = this.moduleRef.get();
        if (context != null && module != null) {
            Resources resources = context.getResources();
            // The long id is narrowed to int for the switch; ids with no case leave drawable null
            // and go on to the cached or downloaded icon.
            int moduleId = (int) module.getId();
            Drawable drawable;
            switch (moduleId) {
                case -4:
                    // For ids -4, -3 and -1, outside module items and with legacy screens off, a
                    // 32dp vector icon tinted with colorTextPrimary is returned. These returns
                    // come before the current-user check below.
                    if (!this.moduleItem && !MainActivity.useLegacyScreens) {
                        return tintDrawable(resources,
                                resources.getDrawable(R.drawable.va_ic_email_black_32dp, context.getTheme()),
                                R.color.colorTextPrimary, this.iconWidth, this.iconHeight);
                    }
                    drawable = resources.getDrawable(R.drawable.ic_module_new, context.getTheme());
                    break;
                case -3:
                    if (!this.moduleItem && !MainActivity.useLegacyScreens) {
                        return tintDrawable(resources,
                                resources.getDrawable(R.drawable.va_ic_scanner_black_32dp, context.getTheme()),
                                R.color.colorTextPrimary, this.iconWidth, this.iconHeight);
                    }
                    drawable = resources.getDrawable(R.drawable.ic_module_scan, context.getTheme());
                    break;
                case -1:
                    if (!this.moduleItem && !MainActivity.useLegacyScreens) {
                        return tintDrawable(resources,
                                resources.getDrawable(R.drawable.va_ic_settings_black_32dp, context.getTheme()),
                                R.color.colorTextPrimary, this.iconWidth, this.iconHeight);
                    }
                    drawable = resources.getDrawable(R.drawable.ic_module_settings, context.getTheme());
                    break;
                case 0:
                    drawable = resources.getDrawable(R.drawable.ic_module_home, context.getTheme());
                    break;
                case 1:
                    drawable = resources.getDrawable(R.drawable.ic_module_mailbox, context.getTheme());
                    break;
                case 2:
                    drawable = resources.getDrawable(R.drawable.ic_module_contacts, context.getTheme());
                    break;
                case 3:
                    drawable = resources.getDrawable(R.drawable.ic_module_dashboard, context.getTheme());
                    break;
                case 4:
                    drawable = resources.getDrawable(R.drawable.ic_module_calendar, context.getTheme());
                    break;
                case 6:
                    drawable = resources.getDrawable(R.drawable.ic_module_cloud, context.getTheme());
                    break;
                case 8:
                    drawable = resources.getDrawable(R.drawable.ic_module_widgets, context.getTheme());
                    break;
                case 15:
                    drawable = resources.getDrawable(R.drawable.ic_module_tasks, context.getTheme());
                    break;
                default:
                    drawable = null;
                    break;
            }
            // Without a current user, none of the remaining cases yields an icon, bundled ones
            // included.
            if (BaseApplication.getCurrentUser() == null) {
                return null;
            }
            long accountId = BaseApplication.getCurrentUser().getId();
            if (drawable != null) {
                if (!this.moduleItem && MainActivity.useLegacyScreens) {
                    return tintDrawable(resources, drawable, R.color.colorTextPrimary, this.iconWidth, this.iconHeight);
                }
                return drawableToBitmap(drawable);
            }
            AttachmentStore iconCache = new AttachmentStore(context, accountId);
            // Cache files are kept per account, in a directory named by the module key and under a
            // name built from the icon value, so a changed icon value misses the cache.
            CacheEntry cacheEntry = iconCache.directory(module.getKey()).entry("module-icon-" + module.getIcon() + ".jpg");
            if (module.getKey() != null && module.getIcon() != null) {
                // On legacy screens, non-primary modules get no icon outside module items;
                // onPostExecute then clears the image instead of showing the template.
                if (!module.isPrimaryModule() && !this.moduleItem && MainActivity.useLegacyScreens) {
                    return null;
                }
                File file = cacheEntry.getFile();
                // A zero-length file counts as a miss and is downloaded again.
                if (file.exists() && file.length() > 0L) {
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            }
            // Reached when the key or icon is null or the cached file is absent or empty;
            // prepare() runs before the entry's file is written below.
            iconCache.prepare();
            XwHttpOperation moduleIconOperation = XwHttpOperation.getModuleIconOperation(module.getKey());
            byte[] bytes = new XwRestConnector(context).fireXwJsonOperation(moduleIconOperation, 1);
            if (bytes != null) {
                try {
                    File file = cacheEntry.getFile();
                    BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
                    stream.write(bytes);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // the downloaded icon is shown even if caching it failed
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
        }
        return null;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // Vector drawables are rasterised at their intrinsic size into an ARGB_8888 bitmap; any
        // other drawable must be a BitmapDrawable, whose bitmap is returned as is.
        if (drawable instanceof VectorDrawable) {
            try {
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                // For a 96x96 canvas the vector is drawn within 8..80 on each axis.
                drawable.setBounds(8, 8, canvas.getWidth() - 16, canvas.getHeight() - 16);
                drawable.draw(canvas);
                return bitmapCreateBitmap;
            } catch (OutOfMemoryError unused) {
                return null;
            }
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        ImageView imageView = this.viewRef.get();
        XwModule xwModule = this.moduleRef.get();
        if (bitmap != null && imageView != null && xwModule != null) {
            imageView.setImageBitmap(bitmap);
            // The tag holds the icon value last shown, so the fade-in runs only when the view
            // switches to a different icon and rebinding the same icon does not flicker.
            if (imageView.getTag() == null || !imageView.getTag().equals(xwModule.getIcon())) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setInterpolator(new DecelerateInterpolator());
                alphaAnimation.setDuration(500L);
                imageView.setAnimation(alphaAnimation);
            }
            imageView.setTag(xwModule.getIcon());
            return;
        }
        // With no bitmap, a non-primary module outside module items on legacy screens gets an
        // empty view, matching doInBackground's null for that case; everything else gets the
        // template icon.
        if (imageView != null) {
            if (xwModule != null && !xwModule.isPrimaryModule() && !this.moduleItem && MainActivity.useLegacyScreens) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(R.drawable.ic_module_template);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ImageView imageView = this.viewRef.get();
        XwModule xwModule = this.moduleRef.get();
        // The placeholder goes up only when the view is not already tagged with this icon, so an
        // icon already on screen stays visible while it reloads.
        if (imageView != null && xwModule != null && (imageView.getTag() == null || !imageView.getTag().equals(xwModule.getIcon()))) {
            try {
                imageView.setImageResource(R.drawable.ic_module_template);
            } catch (RuntimeException e2) {
                e2.printStackTrace();
            }
        }
        Context context = this.contextRef.get();
        if (context != null) {
            Resources resources = context.getResources();
            // Size is the dimension in pixels times half the density. Example: at density 3, a
            // dimension resolving to 144 px gives 144 × 1.5 = 216.
            float f2 = resources.getDisplayMetrics().density * 0.5f;
            this.iconWidth = (int) (resources.getDimension(this.moduleItem ? R.dimen.moduleItemSizeDefault : R.dimen.iconSizeDefault) * f2);
            this.iconHeight = (int) (resources.getDimension(this.moduleItem ? R.dimen.moduleItemSizeDefault : R.dimen.iconSizeDefault) * f2);
        }
    }

    public final Bitmap tintBitmap(Resources resources, Bitmap originalBitmap, int colorResId, int iconWidth, int iconHeight) {
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour, so the icon's shape is filled
        // with the single colour resource.
        paint.setColorFilter(new PorterDuffColorFilter(resources.getColor(colorResId), PorterDuff.Mode.SRC_IN));
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // DENSITY_NONE stops drawBitmap from scaling by density, so the result keeps the
        // original's pixel size.
        canvas.setDensity(Bitmap.DENSITY_NONE);
        canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, paint);
        return resultBitmap;
    }

    public final Bitmap tintDrawable(Resources resources, Drawable drawable, int colorResId, int iconWidth, int iconHeight) {
        return tintBitmap(resources, drawableToBitmap(drawable), colorResId, iconWidth, iconHeight);
    }
}

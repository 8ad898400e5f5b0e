package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources that hand lookups to the resources they wrap (AppCompat's ResourcesWrapper);
 * getDrawableCanonical(id) is the wrapped drawable lookup that subclasses build their own
 * getDrawable on.
 */
public class ResourcesWrapper extends Resources {
    private final Resources resources;

    public ResourcesWrapper(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.resources = resources;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return resources.getDrawable(id);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        return resources.getDrawable(id, theme);
    }

    /** The wrapped resources' drawable for id. */
    public final Drawable getDrawableCanonical(int id) throws NotFoundException {
        return resources.getDrawable(id);
    }
}

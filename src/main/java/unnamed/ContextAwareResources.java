package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextAwareResources extends ResourcesWrapper {
    /**
     * Weak, so these resources do not keep the context alive. getDrawable skips the
     * ResourceManagerHooks tint once the context is collected or when no drawable is found.
     */
    public final WeakReference contextRef;
    
    public ContextAwareResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }
    
    @Override
    public Drawable getDrawable(int resourceId) {
        Drawable drawable = getDrawableCanonical(resourceId);
        Context context = (Context) contextRef.get();
        if (drawable != null && context != null) {
            ResourceManagerHooks.get().tintDrawableUsingColorFilter(context, resourceId, drawable);
        }
        return drawable;
    }
}

/*
 * Keeps the image, level and tint of an ImageView in step. loadFromAttributes reads srcCompat,
 * tint and tintMode from XML into the view, and each image or tint change ends in applyImageTint.
 * That method tries the view's own tint through applyViewTint, then the tint set through the
 * support setters (imageTint), then defaultTint. The drawable level is stored by saveLevel and
 * pushed back by applyLevel.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewHelper {
    public TintState defaultTint;
    public TintState imageTint;
    public final ImageView view;
    public int level = 0;
    /**
     * Scratch state that applyViewTint reuses, so no TintState is allocated on each call.
     */
    public TintState drawableTint;

    public ImageViewHelper(ImageView imageView) {
        this.view = imageView;
    }

    public final boolean applyViewTint(Drawable drawable) {
        if (this.drawableTint == null) {
            this.drawableTint = new TintState();
        }
        TintState tintInfo = this.drawableTint;
        // Cleared first so flags from an earlier call cannot leak into this one.
        tintInfo.clear();
        ColorStateList tintList = ImageViewCompat.getImageTintList(this.view);
        if (tintList != null) {
            tintInfo.hasTintList = true;
            tintInfo.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(this.view);
        if (tintMode != null) {
            tintInfo.hasTintMode = true;
            tintInfo.tintMode = tintMode;
        }
        // With neither a tint list nor a tint mode on the view, the drawable is left as it is and
        // the caller falls back.
        if (!tintInfo.hasTintList && !tintInfo.hasTintMode) {
            return false;
        }
        DrawableTintUtils.applyTint(drawable, tintInfo, this.view.getDrawableState());
        return true;
    }

    public final boolean hasDefaultTint() {
        return this.defaultTint != null;
    }

    public void applyLevel() {
        Drawable drawable = this.view.getDrawable();
        if (drawable != null) {
            drawable.setLevel(this.level);
        }
    }

    public void applyImageTint() {
        Drawable drawable = this.view.getDrawable();
        if (drawable != null) {
            DrawableTintUtils.fixDrawable(drawable);
        }
        // applyViewTint only runs when defaultTint is set. Example: defaultTint set and the view
        // has a tint list, so that tint wins and the branch is skipped. With no defaultTint,
        // imageTint is used if present, and nothing otherwise.
        if (drawable != null && (!hasDefaultTint() || !applyViewTint(drawable))) {
            TintState tintInfo = this.imageTint;
            if (tintInfo != null) {
                DrawableTintUtils.applyTint(drawable, tintInfo, this.view.getDrawableState());
            } else {
                TintState tintInfo2 = this.defaultTint;
                if (tintInfo2 != null) {
                    DrawableTintUtils.applyTint(drawable, tintInfo2, this.view.getDrawableState());
                }
            }
        }
    }

    /**
     * Returns null until a support tint list or mode has been set.
     */
    public ColorStateList getSupportImageTintList() {
        TintState tintInfo = this.imageTint;
        if (tintInfo != null) {
            return tintInfo.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        TintState tintInfo = this.imageTint;
        if (tintInfo != null) {
            return tintInfo.tintMode;
        }
        return null;
    }

    public boolean isNotRipple() {
        // Also true when the view has no background.
        return !(this.view.getBackground() instanceof RippleDrawable);
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArrayWrapper typedArrayWrapperObtainStyledFromSetRange = TypedArrayWrapper.obtainStyledFromSetRange(this.view.getContext(), attributeSet, androidx.appcompat.R.styleable.AppCompatImageView, defStyleAttr, 0);
        ImageView imageView = this.view;
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), androidx.appcompat.R.styleable.AppCompatImageView, attributeSet, typedArrayWrapperObtainStyledFromSetRange.getTypedArray(), defStyleAttr, 0);
        try {
            Drawable drawable = this.view.getDrawable();
            // srcCompat only applies when the view has no drawable yet; a resource id of -1 means
            // the attribute is absent.
            if (drawable == null) {
                int resourceId = typedArrayWrapperObtainStyledFromSetRange.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1 && (drawable = AppCompatResources.getDrawable(this.view.getContext(), resourceId)) != null) {
                    this.view.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableTintUtils.fixDrawable(drawable);
            }
            int tintIndex = androidx.appcompat.R.styleable.AppCompatImageView_tint;
            if (typedArrayWrapperObtainStyledFromSetRange.hasValue(tintIndex)) {
                // XML tint goes to the view through ImageViewCompat, not into imageTint, so
                // applyViewTint is what picks it up.
                ImageViewCompat.setImageTintList(this.view, typedArrayWrapperObtainStyledFromSetRange.getColorStateList(tintIndex));
            }
            int tintModeIndex = androidx.appcompat.R.styleable.AppCompatImageView_tintMode;
            if (typedArrayWrapperObtainStyledFromSetRange.hasValue(tintModeIndex)) {
                ImageViewCompat.setImageTintMode(this.view, DrawableUtils.parseTintMode(typedArrayWrapperObtainStyledFromSetRange.getInt(tintModeIndex, -1), null));
            }
        } finally {
            // In finally so the typed array is recycled even if loading the drawable or tint
            // throws.
            typedArrayWrapperObtainStyledFromSetRange.recycle();
        }
    }

    public void saveLevel(Drawable drawable) {
        this.level = drawable.getLevel();
    }

    public void setImageResource(int resId) {
        // A resource id of 0 clears the image; in both cases the tint is reapplied to the new
        // drawable.
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(this.view.getContext(), resId);
            if (drawable != null) {
                DrawableTintUtils.fixDrawable(drawable);
            }
            this.view.setImageDrawable(drawable);
        } else {
            this.view.setImageDrawable(null);
        }
        applyImageTint();
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        if (this.imageTint == null) {
            this.imageTint = new TintState();
        }
        TintState tintInfo = this.imageTint;
        tintInfo.tintList = colorStateList;
        // The flag is set even for a null list, so a null still counts as an explicitly set tint
        // list.
        tintInfo.hasTintList = true;
        applyImageTint();
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (this.imageTint == null) {
            this.imageTint = new TintState();
        }
        TintState tintInfo = this.imageTint;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applyImageTint();
    }
}

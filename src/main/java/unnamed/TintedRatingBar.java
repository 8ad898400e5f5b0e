/*
 * A RatingBar that checks for an AppCompat theme and hands its attributes and style to a
 * TintHelper. When that helper has a sample bitmap, the width is measured as one bitmap per star.
 */
package unnamed;

import androidx.appcompat.widget.ThemeUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class TintedRatingBar extends RatingBar {
    public final TintHelper tintHelper;

    public TintedRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.ratingBarStyle);
    }

    public TintedRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.tintHelper = new TintHelper(this);
        // The helper is created first because onMeasure reads its sample bitmap.
        this.tintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = this.tintHelper.getSampleBitmap();
        if (bitmap != null) {
            // Width is the star count times the bitmap width: for example, 5 stars of 24 px ask
            // for 120, resolved against the width spec. The height from super.onMeasure is kept.
            setMeasuredDimension(View.resolveSizeAndState(getNumStars() * bitmap.getWidth(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}

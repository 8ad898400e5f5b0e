/*
 * A text view that takes its line height from attributes whenever textAppearanceLineHeightEnabled
 * resolves to true, which it does by default when the attribute is absent. At construction the
 * context is wrapped with a Material theme overlay. If neither android:lineHeight nor lineHeight
 * is found in the view's own attributes or default style, the line height from its textAppearance
 * is applied, if there is one. A later setTextAppearance call applies that appearance's line
 * height in the same way. Each TypedArray is recycled as soon as it has been read.
 */
package unnamed;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightFromAttrs(attrs, defStyleAttr, 0);
    }

    public static boolean isLineHeightEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.textAppearanceLineHeightEnabled, true);
    }

    public static int getTextAppearanceResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // -1 is the not-found result that applyLineHeightFromAttrs checks for.
        int textAppearanceId = -1;
        TypedArray textViewAttrs = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        textAppearanceId =
                textViewAttrs.getResourceId(com.google.android.material.R.styleable.MaterialTextView_android_textAppearance, textAppearanceId);
        textViewAttrs.recycle();
        return textAppearanceId;
    }

    public static int findLineHeightAttr(Context context, TypedArray textViewAttrs, int... lineHeightFromAttrs) {
        int lineHeight = -1;
        // Tries each styleable index in order and stops at the first non-negative pixel size.
        // Example: if android lineHeight is absent it gives -1, so a lineHeight of 20dp is tried
        // next and, at density 2, yields 40.
        for (int i = 0; i < lineHeightFromAttrs.length && lineHeight < 0; i++) {
            lineHeight = MaterialResources.getDimensionPixelSize(context, textViewAttrs, lineHeightFromAttrs[i], -1);
        }
        return lineHeight;
    }

    public static boolean hasLineHeightAttr(
            Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int lineHeight = -1;
        TypedArray textViewAttrs = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        lineHeight =
                findLineHeightAttr(context, textViewAttrs, com.google.android.material.R.styleable.MaterialTextView_android_lineHeight, com.google.android.material.R.styleable.MaterialTextView_lineHeight);
        textViewAttrs.recycle();
        // True as soon as either line-height attribute resolves; a value of 0 also counts as
        // present.
        return lineHeight != -1;
    }

    public final void applyTextAppearanceLineHeight(Resources.Theme theme, int textAppearanceId) {
        TypedArray textAppearanceAttrs =
                theme.obtainStyledAttributes(textAppearanceId, com.google.android.material.R.styleable.MaterialTextAppearance);
        int lineHeight = findLineHeightAttr(
                getContext(),
                textAppearanceAttrs,
                com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight,
                com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight);
        textAppearanceAttrs.recycle();
        // A size of 0 is still applied; only the -1 not-found result leaves the current line
        // height unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(Context context, int textAppearanceId) {
        super.setTextAppearance(context, textAppearanceId);
        if (isLineHeightEnabled(context)) {
            applyTextAppearanceLineHeight(context.getTheme(), textAppearanceId);
        }
    }

    public final void applyLineHeightFromAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // A line height set on the view or its style takes precedence, so the text appearance
            // is consulted only when neither attribute is found.
            if (!hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
                int textAppearanceId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
                if (textAppearanceId != -1) {
                    applyTextAppearanceLineHeight(theme, textAppearanceId);
                }
            }
        }
    }
}

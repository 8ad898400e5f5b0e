/*
 * Draws a contact avatar. When the view has a drawable, or has no positive size, the circular
 * superclass draws as usual; otherwise it draws a filled circle colored by the contact's initial,
 * with that initial centered on it. setText derives the one-letter initial through the companion
 * and then calls invalidate. invalidate measures the initial's text bounds before the redraw, so
 * onDraw can center the letter. The companion also renders the same avatar into a standalone
 * bitmap.
 */
package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalrinex.komfortcloud.R;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.BaseApplication;
import unnamed.Objects2;
import androidx.core.content.res.ResourcesCompat;

/**
 * Circular image view that uses initials if no image is present
 *
 * @see XwCircularImageView
 */
public final class XwContactImageView extends XwCircularImageView {

  /**
   * Shared helper without state; its results depend only on the arguments and the given context.
   */
  public static final Companion Companion = new Companion();

  public final Paint textPaint = new Paint();
  /**
   * Bounds of the initials, measured by invalidate; null until the first invalidate, and while
   * null onDraw draws the circle without a letter.
   */
  public Rect textBounds;

  public String text = "-";
  /**
   * Derived from text by setText; it is the letter drawn and also the key for the circle color,
   * and it is "-" until setText runs.
   */
  public String initials = "-";

  public XwContactImageView(final @NonNull Context context, final @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public XwContactImageView(final @NonNull Context context, final @Nullable AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    textPaint.setAntiAlias(true);
    textPaint.setColor(getContext().getResources().getColor(R.color.colorBackground, getContext().getTheme()));
    textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.app_font));
    textPaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeXLarge));
    textPaint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  public void onDraw(final @NonNull Canvas canvas) {
    // A view without a positive size also goes to the superclass, so the avatar is only painted
    // once the view has real dimensions.
    if (getDrawable() != null || getWidth() <= 0 || getHeight() <= 0) {
      // draw image
      super.onDraw(canvas);
    } else {
      final int width = getWidth();
      final int height = getHeight();
      // The diameter is the shorter side, so for a 100 x 80 view the circle has radius 40 and is
      // centered at (50, 40).
      final int radius = Math.min(width, height);
      final float cx = 0.5f * (float) width;
      final float cy = 0.5f * (float) height;
      getPaint().setColor(XwContactImageView.Companion.getAvatarColor(getContext(), initials));
      canvas.drawCircle(cx, cy, 0.5f * (float) radius, getPaint());

      if (textBounds != null) {
        // drawText places the baseline start at the given point; subtracting the bounds' center
        // from the view center centers the glyph box on both axes.
        canvas.drawText(initials, cx - textBounds.centerX(), cy - textBounds.centerY(), textPaint);
      }
    }
  }

  /**
   * Re-measures the initials on every call. The redraw is always passed on, also when the measured
   * bounds equal the previous ones.
   */
  @Override
  public void invalidate() {
    boolean doInvalidated = true;

    if (textBounds == null) {
      textBounds = new Rect();
      textPaint.getTextBounds(initials, 0, initials.length(), textBounds);
    } else {
      final Rect oldTextBoundRect = textBounds;
      textBounds = new Rect();
      textPaint.getTextBounds(initials, 0, initials.length(), textBounds);

      doInvalidated = true;
    }

    if (doInvalidated) {
      super.invalidate();
    }
  }

  public final @Nullable String getText() {
    return text;
  }

  public final void setText(final @Nullable String value) {
    final Context context = getContext();
    // The initials are stored before invalidate runs, because invalidate measures them for the
    // next draw.
    initials = XwContactImageView.Companion.getInitials(context, value);
    text = value;

    invalidate();
  }

  public static final class Companion {

    public Companion() {
    }

    @NonNull
    public final String getInitials(final @NonNull Context context, final @Nullable String text) {
      // A null name falls back to the localized unknown string; trimming keeps a leading blank
      // from producing an empty first part.
      final String trimmed = text != null ? text.trim() : context.getString(R.string.STR_Unknown);
      final List<String> spinner = new Regex(" ").split(trimmed, 0);
      // Drop trailing empty parts
      List<String> words = CollectionsKt.emptyList();
      // Walks back from the end to the last non-empty part and keeps everything up to it. If every
      // part is empty, words stays empty and the result is "-". Example: "jane  doe" splits into
      // ["jane", "", "doe"], the first word is "jane" and the result is "J".
      final ListIterator<String> iterator = spinner.listIterator(spinner.size());
      while (iterator.hasPrevious()) {
        if (iterator.previous().length() != 0) {
          words = CollectionsKt.take(spinner, iterator.nextIndex() + 1);
          break;
        }
      }
      final String string = ArraysKt.firstOrNull(words.toArray(new String[0]));
      return String.valueOf(Character.toUpperCase(StringsKt.first(string != null ? string : "-")));
    }

    @ColorInt
    public final int getAvatarColor(final @NonNull Context context, final @NonNull String text) {
      // Two build flavors always get light gray, whatever the letter.
      if (BaseApplication.isFlavor("topfarmplan") || BaseApplication.isFlavor("vodafone")) {
        return context.getResources().getColor(R.color.colorGrayLight, context.getTheme());
      }

      final int c = StringsKt.indexOf("abcdefghijklmnopqrstuvwxyz", text, 0, true);
      // Case-insensitive alphabet position, grouped six letters per color. "M" is at 12 and 12 / 6
      // = 2. Y and Z (24 and 25) give 4 and fall back to gray, as does a character not found (-1).
      final int colorIndex = (int) (Math.max(c, 0.0) / 6.0);
      final int[] colors = context.getResources().getIntArray(R.array.alphabetColors);

      // The alphabetColors array needs at least four entries for indexes 0 to 3.
      return c >= 0 && colorIndex <= 3 ? colors[colorIndex] : context.getResources().getColor(R.color.colorGrayLight, context.getTheme());
    }

    @NonNull
    public final Bitmap createAvatarBitmap(final @NonNull Context context, final int imageSize, final int maxLength, final @NonNull String name) {
      final String initials = getInitials(context, name);

      final Paint paint = new Paint();
      paint.setAntiAlias(true);
      // This gray is replaced by the avatar color before the circle is drawn.
      paint.setColor(context.getResources().getColor(R.color.colorGray, context.getTheme()));

      final Paint textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setColor(context.getResources().getColor(R.color.colorBackground, context.getTheme()));
      textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.app_font));
      textPaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeXLarge));
      textPaint.setTextAlign(Paint.Align.LEFT);

      final Rect textBounds = new Rect();
      textPaint.getTextBounds(initials, 0, initials.length(), textBounds);

      // Same geometry as onDraw, with imageSize as width and maxLength as height; the result does
      // not depend on any view instance.
      final Bitmap bitmap = Bitmap.createBitmap(imageSize, maxLength, Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(bitmap);

      final int radius = Math.min(imageSize, maxLength);
      final float cx = 0.5f * (float) imageSize;
      final float cy = 0.5f * (float) maxLength;
      paint.setColor(getAvatarColor(context, initials));
      canvas.drawCircle(cx, cy, 0.5f * (float) radius, paint);
      canvas.drawText(initials, cx - textBounds.centerX(), cy - textBounds.centerY(), textPaint);

      return bitmap;
    }
  }
}

/*
 * Clips an image to a rounded rectangle that covers the whole view. onSizeChanged and
 * setCornerStyle create the rectangle and the path. onDraw adds the rounded rectangle with the
 * current corner radii to that path and clips the canvas before the image is drawn. The radius
 * comes from a dimension resource, overridden by an XML attribute, and setCornerStyle chooses
 * which corners use it.
 */
package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import de.jalrinex.komfortcloud.R;


/**
 * Image view with rounded edges that can be configured with attributes from XML.
 */
public final class XwRoundedImageView extends AppCompatImageView {

  /**
   * Eight values, an x and y radius per corner in the order top-left, top-right, bottom-right,
   * bottom-left; all zero here, so corners stay square until setCornerStyle is called.
   */
  public float radii[] = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
  /**
   * Replaced in the constructor by readStyleAttributes.
   */
  public float cornerRadius = 22.0F;
  public Path path;
  public RectF rect;

  public XwRoundedImageView(final @NonNull Context context, final @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public XwRoundedImageView(final @NonNull Context context, final @Nullable AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    readStyleAttributes(context, attrs);
  }

  @Override
  public void onDraw(final @NonNull Canvas canvas) {
    // The path stays null until onSizeChanged or setCornerStyle runs, and until then the image is
    // drawn without clipping.
    if (path != null) {
      path.addRoundRect(rect, radii, Path.Direction.CW);
      canvas.clipPath(path);
    }
    super.onDraw(canvas);
  }

  @Override
  public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    rect = new RectF(0.0F, 0.0F, getWidth(), getHeight());
    path = new Path();
    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * Set which corners of the images to style.
   *
   * @param type type of corner styling: 1 rounds the top corners, 2 rounds all corners, any other value rounds none
   */
  public final void setCornerStyle(final int type) {
    final float[] radii;
    // Built from the current size; if called before layout the size is 0 x 0, and onSizeChanged
    // later replaces the rectangle with the real one.
    rect = new RectF(0.0F, 0.0F, getWidth(), getHeight());
    path = new Path();

    switch (type) {
      case 1:
        // Style 1 sets only the first four entries, the x and y radii of the top-left and
        // top-right corners.
        radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;
        radii[2] = cornerRadius;
        radii[3] = cornerRadius;
        radii[4] = 0.0F;
        radii[5] = 0.0F;
        radii[6] = 0.0F;
        radii[7] = 0.0F;
        break;
      case 2:
        radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;
        radii[2] = cornerRadius;
        radii[3] = cornerRadius;
        radii[4] = cornerRadius;
        radii[5] = cornerRadius;
        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        break;
      default:
        radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        break;
    }
    this.radii = radii;
    invalidate();
  }

  private void readStyleAttributes(final @NonNull Context context, final @Nullable AttributeSet attributeSet) {
    final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.XwRoundedImageView, 0, 0);

    // The resource dimension is the default, and the XML attribute wins when it is set; recycle
    // runs in finally even if reading fails.
    cornerRadius = context.getResources().getDimension(R.dimen.cornerRadius);
    try {
      cornerRadius = typedArray.getDimension(R.styleable.XwRoundedImageView_riaCornerRadius, cornerRadius);
    } finally {
      typedArray.recycle();
    }
  }
}

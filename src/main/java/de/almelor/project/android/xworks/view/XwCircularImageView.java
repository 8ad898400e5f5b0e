/*
 * Shows the image drawable as a circle on a gray disc. onDraw turns the drawable into a bitmap:
 * vector drawables are rendered, and bitmap drawables are used directly. It then scales and masks
 * that bitmap into a circle and draws it centered, inset from the disc. Other drawable types, a
 * zero view size or running out of memory while rendering draw nothing at all, not even the disc,
 * since super.onDraw is never called.
 */
package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import de.jalrinex.komfortcloud.R;

import java.util.Objects;


public class XwCircularImageView extends AppCompatImageView {
	public final Paint backgroundPaint = new Paint();

	public XwCircularImageView(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XwCircularImageView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(getContext().getResources().getColor(R.color.colorGray, getContext().getTheme()));
	}

	@Nullable
	public final Bitmap toBitmap(final Drawable drawable) {
		// The vector is rendered at its intrinsic size with bounds inset 8 px top-left and 16 px
		// bottom-right: a 48x48 vector is drawn into (8, 8, 32, 32).
		if (drawable instanceof VectorDrawable) {
			try {
				final Bitmap bitmap = Bitmap.createBitmap(((VectorDrawable) drawable).getIntrinsicWidth(),
					((VectorDrawable) drawable).getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(Objects.requireNonNull(bitmap));
				drawable.setBounds(8, 8, canvas.getWidth() - 16, canvas.getHeight() - 16);
				((VectorDrawable) drawable).draw(canvas);
				return bitmap;
			} catch (final OutOfMemoryError e) {
				// Running out of memory yields null, and onDraw then skips the frame.
				return null;
			}
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Unsupported drawable type.
			return null;
		}
	}

	/**
	 * Get a resized and cropped bitmap that fits into a circle.
	 *
	 * @param bitmap The bitmap to resize.
	 * @param width  The wanted with of the bitmap.
	 * @return A bitmap with the the given width, and height equal to the width.
	 */
	@NonNull
	public final Bitmap cropToCircle(@NonNull Bitmap bitmap, final int width) {
		// Scaling matches the shorter side to width while keeping the aspect ratio: 200x100 into
		// 50 gives factor 2 and a 100x50 bitmap, whose top-left 50x50 square is then used.
		if (bitmap.getWidth() != width || bitmap.getHeight() != width) {
			final float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
			final float factor = smallest / (float) width;
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
		}

		Bitmap output = Bitmap.createBitmap(
			width,
			width,
			Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(Objects.requireNonNull(output));

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, width);

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// The cleared canvas gets an opaque circle; SRC_IN then keeps bitmap pixels only inside
		// that circle, so the corners stay transparent.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(width * 0.5f, width * 0.5f, width * 0.5f,
			paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public final Paint getPaint() {
		return backgroundPaint;
	}

	@Override
	public void onDraw(@NonNull final Canvas canvas) {
		@Nullable final Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}

		final @Nullable Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null)
			return;

		final Bitmap circularImg = Objects.requireNonNull(bitmap.copy(Bitmap.Config.ARGB_8888, true));

		final int width = getWidth();
		final int height = getHeight();
		// The image gets diameter minus 8 and is drawn 4 px inside the centered circle: a 100x100
		// view gets a 92 px image covering 4 to 96.
		final int diameter = Math.min(width, height);

		canvas.drawCircle(width * 0.5f, height * 0.5f, diameter * 0.5f, backgroundPaint);

		final int w = 8;
		final Bitmap bitmapImage = cropToCircle(circularImg, diameter - w);
		// For a non-square 200x100 view the diameter is 100, and the 92 px image is drawn at (54,
		// 4).
		canvas.drawBitmap(bitmapImage, (width - diameter) / 2f + w / 2, (height - diameter) / 2f + w / 2, null);
	}
}

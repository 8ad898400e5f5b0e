/*
 * Draws a circular progress ring with a faint full-circle track, an arc from the top whose sweep
 * is currentAngle, and optional centered title and subtitle text. init reads colors, title size
 * and stroke ratio from XML attributes, with theme colors as defaults. setMainProgressAnimated
 * animates currentAngle toward a target angle; each animator update stores the value and redraws.
 * The setters change paints or text and invalidate.
 */
package de.almelor.project.android.xworks.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalrinex.komfortcloud.R;

import androidx.core.content.res.ResourcesCompat;

public class MKCircularProgressView extends View implements ValueAnimator.AnimatorUpdateListener {
	public Paint trackPaint;
	public Paint progressPaint;
	public Paint textPaint;
	public RectF arcBounds;
	public String title;
	public float titleTextSize;
	public Rect textBounds;

	public ValueAnimator progressAnimator;
	public float strokeWidthRatio;
	public String subtitle;
	public float targetAngle;
	public float currentAngle;

	public MKCircularProgressView(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0, 0);
	}

	public MKCircularProgressView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.init(context, attrs);
	}

	/**
	 * The paints are built in the finally block right after recycle. A titleTextSize of 0 means
	 * the size is chosen from the view height in onDraw, and strokeWidthRatio defaults to 0.1 of
	 * the view width.
	 */
	public final void init(final Context context, @Nullable final AttributeSet attrs) {
		@NonNull final TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.MKCircularProgressView,
			0,
			0);
		@NonNull final Typeface typeface = ResourcesCompat.getFont(context, R.font.app_font);
		int trackColor = context.getResources().getColor(R.color.colorGrayLight, context.getTheme());
		int progressColor = context.getResources().getColor(R.color.colorAccent, context.getTheme());
		int textColor = context.getResources().getColor(R.color.colorTextPrimary, context.getTheme());
		titleTextSize = 0.0f;

		try {
			trackColor = a.getColor(R.styleable.MKCircularProgressView_cpvdTrackColor, trackColor);
			progressColor = a.getColor(R.styleable.MKCircularProgressView_cpvcProgressColor, progressColor);
			textColor = a.getColor(R.styleable.MKCircularProgressView_cpvaTextColor, textColor);
			titleTextSize = a.getDimension(R.styleable.MKCircularProgressView_cpvbTitleTextSize, titleTextSize);
			strokeWidthRatio = a.getFloat(R.styleable.MKCircularProgressView_cpveStrokeWidthRatio, 0.1f);
		} finally {
			a.recycle();
			trackPaint = new Paint();
			trackPaint.setColor(trackColor);
			trackPaint.setAntiAlias(true);
			// The fixed width of 16 is only a start value; onDraw replaces it with width times
			// strokeWidthRatio on each frame.
			trackPaint.setStrokeWidth(16);
			// setColor also sets alpha, so the faint alpha of 16 must come after it;
			// setProgressTrackColor repeats this for the same reason.
			trackPaint.setAlpha(0x10);
			trackPaint.setStyle(Paint.Style.STROKE);

			progressPaint = new Paint();
			progressPaint.setColor(progressColor);
			progressPaint.setAntiAlias(true);
			progressPaint.setStrokeWidth(16);
			progressPaint.setStrokeCap(Paint.Cap.ROUND);
			progressPaint.setStyle(Paint.Style.STROKE);

			this.textPaint = new Paint();
			textPaint.setColor(textColor);
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(typeface);
			textPaint.setStyle(Paint.Style.FILL);
		}
		textBounds = new Rect();
		currentAngle = targetAngle = 0.0f;
	}

	/**
	 * Takes a fraction, not a percent number: 0.25 gives 0.25 * 100 * 3.6 = 90 degrees, and 1.0
	 * gives 360.
	 */
	public final float percentToAngle(float percent) {
		return percent * 100f * 3.6f;
	}

	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		// The animated value is the sweep in degrees from the ofFloat range set in
		// setMainProgressAnimated.
		currentAngle = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final float viewWidth = getWidth();
		final float viewHeight = getHeight();
		final float cx = viewWidth * 0.5f;
		final float cy = viewHeight * 0.5f;
		// Stroke scales with width: a 200 px wide view with ratio 0.1 gets a 20 px stroke.
		final float strokeWidth = viewWidth * strokeWidthRatio;
		final float maxRadius = Math.min(cx, cy);
		final float lineRadius = strokeWidth * 0.5f;

		trackPaint.setStrokeWidth(strokeWidth);
		// Shrinking the radius by half the stroke keeps the ring inside the view: a 200x200 view
		// with a 20 px stroke gets radius 90.
		canvas.drawCircle(cx, cy, maxRadius - lineRadius, trackPaint);

		// The bounds object is reused across frames and inset by half the stroke on every side.
		if (arcBounds == null) {
			arcBounds = new RectF(lineRadius, lineRadius, viewWidth - lineRadius, viewHeight - lineRadius);
		} else {
			arcBounds.set(lineRadius, lineRadius, viewWidth - lineRadius, viewHeight - lineRadius);
		}

		progressPaint.setStrokeWidth(strokeWidth);
		// A start of -90 degrees is the top of the circle, and a positive sweep runs clockwise.
		canvas.drawArc(arcBounds, -90.0f, currentAngle, false, progressPaint);

		// no draw text
		if (title == null) {
			return;
		}

		// With no size set, the title is a quarter of the view height, for example 50 px in a 200
		// px tall view.
		final float titleTextSize = this.titleTextSize == 0 ? viewHeight * 0.25f : this.titleTextSize;
		textPaint.setTextSize(titleTextSize);
		textPaint.getTextBounds(title, 0, title.length(), textBounds);
		final float textWidth = (float) textBounds.width();
		final float textHeight = (float) textBounds.height();

		if (subtitle == null) {
			// Shifting the baseline down by 0.4 of the text height roughly centers the glyphs
			// vertically on cy.
			canvas.drawText(title, cx - (textWidth * 0.5f), cy + (textHeight * 0.4f), textPaint);
		} else {
			// The subtitle is 0.67 of the title size. textHeight still holds the title height, so
			// the subtitle baseline sits one title height below the center.
			final float subtitleTextSize = titleTextSize * 0.67f;
			canvas.drawText(title, cx - (textWidth * 0.5f), cy - (textHeight * 0.1f), textPaint);
			textPaint.setTextSize(subtitleTextSize);
			textPaint.getTextBounds(subtitle, 0, subtitle.length(), textBounds);
			final float subtitleWidth = (float) textBounds.width();
			canvas.drawText(subtitle, cx - (subtitleWidth * 0.5f), cy + (textHeight * 1.0f), textPaint);
		}
	}

	public void setMainProgressAnimated(final float progress) {
		if (progressAnimator == null) {
			progressAnimator = new ValueAnimator();
		}

		// Cancelling leaves currentAngle at the last animated value, so the new animation starts
		// where the arc is drawn.
		if (progressAnimator.isRunning()) {
			progressAnimator.cancel();
		}

		this.targetAngle = percentToAngle(progress);
		// Duration is (360 - |current - target|) * 5 ms: going from 0 to 90 degrees gives 270 * 5
		// = 1350 ms, and larger jumps get shorter durations.
		final int angle = 360 - (int) Math.abs(currentAngle - targetAngle);
		this.progressAnimator = ValueAnimator.ofFloat(this.currentAngle, this.targetAngle);
		try {
			this.progressAnimator.setDuration(angle * 5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The listener is added and the animator started in finally, so a rejected duration
			// (negative when the jump exceeds 360) still animates, using the default duration.
			this.progressAnimator.addUpdateListener(this);
			this.progressAnimator.start();
		}
	}

	// TODO not implemented yet.
	public void setSecondaryProgressAnimated(final float progress) {
	}

	public void setProgressTint(@ColorRes final int resId) {
		progressPaint.setColor(getContext().getResources().getColor(resId, getContext().getTheme()));
		invalidate();
	}

	public void setProgressTrackColor(@ColorRes final int resId) {
		trackPaint.setColor(getContext().getResources().getColor(resId, getContext().getTheme()));
		trackPaint.setAlpha(0x10);
		invalidate();
	}

	public void setTextSize(@DimenRes final int resId) {
		// A nonzero size replaces the height-based size used in onDraw.
		this.titleTextSize = getContext().getResources().getDimension(resId);
		invalidate();
	}

	public void setTitle(@Nullable final String title) {
		// A null title makes onDraw skip all text, including the subtitle.
		this.title = title;
		invalidate();
	}

	public void setSubtitle(@Nullable final String subtitle) {
		this.subtitle = subtitle;
		invalidate();
	}
}

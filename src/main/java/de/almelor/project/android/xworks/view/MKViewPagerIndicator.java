/*
 * Draws a centered row of dots, one per entry in dotCenters, with a larger dot over the pager's
 * current item. Callers must assign both public fields, viewPager and dotCenters, and register the
 * view as the pager's listener. Only page selection triggers a redraw. onDraw writes each dot
 * center into dotCenters and then reads the selected one back.
 */
package de.almelor.project.android.xworks.view;

import de.jalrinex.komfortcloud.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.AppLog;

public class MKViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
	public Paint dotPaint;
	public Paint selectedDotPaint;
	public float[][] dotCenters;
	public ViewPager viewPager;

	public MKViewPagerIndicator(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MKViewPagerIndicator(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public final void init(final Context context, @Nullable final AttributeSet attrs) {
		@Nullable
		final TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.MKViewPagerIndicator, 0, 0);
		int dotColor;
		int selectedDotColor;
		try {
			// Light gray and black are used when the attributes are absent.
			dotColor = a.getColor(R.styleable.MKViewPagerIndicator_vpibDotColor, Color.LTGRAY);
			selectedDotColor = a.getColor(R.styleable.MKViewPagerIndicator_vpiaSelectedDotColor, Color.BLACK);
		} finally {
			a.recycle();
		}
		this.dotPaint = new Paint();
		this.dotPaint.setColor(dotColor);
		this.dotPaint.setStyle(Paint.Style.FILL);
		this.dotPaint.setAntiAlias(true);

		this.selectedDotPaint = new Paint();
		this.selectedDotPaint.setColor(selectedDotColor);
		this.selectedDotPaint.setStyle(Paint.Style.FILL);
		this.selectedDotPaint.setAntiAlias(true);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// Without an attached pager, nothing is redrawn and a warning is logged.
		if (viewPager != null) {
			this.invalidate();
		} else {
			AppLog.logWarning("You forgot to attach a view pager");
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (viewPager == null) {
			return;
		}

		final float rdot = 8;
		final float dDot = 44;
		// Dots are 44 px apart and centered on the view: 3 dots in a 300 px view start at 150 - 66
		// + 22 = 106, giving centers 106, 150 and 194.
		float x = (getWidth() / 2.0f) - (dotCenters.length * dDot) / 2 + dDot / 2;
		float y = getHeight() / 2.0f;
		for (int i = 0; i < dotCenters.length; i++) {
			// Each inner array needs at least two slots, for x and y.
			dotCenters[i][0] = x;
			dotCenters[i][1] = y;
			canvas.drawCircle(x, y, rdot, dotPaint);
			x += dDot;
		}


		final int selectedIndex = viewPager.getCurrentItem();
		// The selected dot has radius 12 over the 8 px dot. The current item must be below
		// dotCenters.length, or the index is out of range.
		canvas.drawCircle(dotCenters[selectedIndex][0], dotCenters[selectedIndex][1], rdot + 4, selectedDotPaint);
	}

}

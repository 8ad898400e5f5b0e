/*
 * Adds tick-mark support to a SeekBar on top of TintHelper. loadFromAttributes reads the thumb,
 * the tick drawable and the tick tint and tint mode from the AppCompatSeekBar attributes.
 * applyTickMarkTint puts the stored tint onto the drawable whenever it changes.
 * updateDrawableState and jumpDrawableToCurrentState keep the drawable in step with the bar's
 * state, and drawTickMarks paints it at evenly spaced points along the track.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.DrawableUtils;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarHelper extends TintHelper {

    public final SeekBar seekBar;
    public Drawable tickMark;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * The flags record whether a tint or a mode was given at all, so a tint that was set is
     * applied even when its list is null.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarHelper(SeekBar view) {
        super(view);
        this.seekBar = view;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);

        final Context context = seekBar.getContext();
        // The wrapper is recycled near the end of this method, so every attribute must be read
        // before that point.
        final TypedArrayWrapper a = TypedArrayWrapper.obtainStyledFromSetRange(context, attrs, androidx.appcompat.R.styleable.AppCompatSeekBar, defStyleAttr, 0);

        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), androidx.appcompat.R.styleable.AppCompatSeekBar, attrs, a.getTypedArray(), defStyleAttr, 0);

        // The thumb is replaced only when the attribute is present; otherwise the bar keeps its
        // current thumb.
        final Drawable androidThumb = a.getDrawableIfPresent(androidx.appcompat.R.styleable.AppCompatSeekBar_android_thumb);
        if (androidThumb != null) {
            seekBar.setThumb(androidThumb);
        }

        // setTickMark runs before the tint attributes are read, so its own applyTickMarkTint still
        // sees the old tint fields; the call at the end of this method applies the values just
        // read.
        setTickMark(a.getDrawable(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMark));

        if (a.hasValue(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // The -1 default and the current mode serve as the fallback for parseTintMode.
            tickMarkTintMode = DrawableUtils.parseTintMode(a.getInt(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }

        if (a.hasValue(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = a.getColorStateList(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }

        a.recycle();

        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (tickMark != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate stops the tint from reaching other drawables that share the same constant
            // state, and wrap lets DrawableCompat apply the tint list and mode.
            tickMark = DrawableCompat.wrap(tickMark.mutate());
            if (hasTickMarkTint) {
                DrawableCompat.setTintList(tickMark, tickMarkTintList);
            }
            if (hasTickMarkTintMode) {
                DrawableCompat.setTintMode(tickMark, tickMarkTintMode);
            }
            // The tinted drawable is given the bar's current state, so a state-dependent tint
            // shows correctly at once.
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            final int count = seekBar.getMax();
            // With a max of 0 or 1 no ticks are drawn.
            if (count > 1) {
                final int w = tickMark.getIntrinsicWidth();
                final int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has none, so half its size falls
                // back to 1, which gives a 2x2 box centred on the origin.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                tickMark.setBounds(-halfW, -halfH, halfW, halfH);

                // For example, width 300, padding 10 on each side and max 4 give 280 / 4 = 70, so
                // the loop draws 5 ticks at x = 0, 70, 140, 210 and 280 past the left padding, all
                // on the vertical centre line.
                final float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft()
                    - seekBar.getPaddingRight()) / (float) count;
                // Saving the canvas and restoring it afterwards undoes all the translations, so
                // drawing after this method starts from the canvas's earlier position.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void updateDrawableState() {
        if (tickMark != null && tickMark.isStateful()
            && tickMark.setState(seekBar.getDrawableState())) {
            seekBar.invalidateDrawable(tickMark);
        }
    }

    public void jumpDrawableToCurrentState() {
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    public void setTickMark(Drawable tickMark) {
        if (this.tickMark != null) {
            // The callback of the old drawable is cleared so that it can no longer invalidate this
            // bar.
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            // The drawable takes the bar's layout direction so it is mirrored correctly in
            // right-to-left layouts.
            DrawableCompat.setLayoutDirection(tickMark, seekBar.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        seekBar.invalidate();
    }
}

/*
 * Draws a one-time-code field as a row of rounded cells, one character per cell, in place of the
 * usual EditText background. onSizeChanged splits the available width into cellCount cells, and
 * onDraw walks those cells on each frame. It draws the typed characters and gives a thicker
 * outline to the cell where the next character goes. Each click moves the cursor to the end before
 * the consumer's listener runs, and the text-selection action mode is suppressed.
 */
package de.almelor.project.android.xworks.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import de.jalrinex.komfortcloud.R;

import androidx.appcompat.widget.AppCompatEditText;

public final class XwOtpEditText extends AppCompatEditText
{
    public XwOtpEditText(@NonNull Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XwOtpEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // SETUP
        setBackgroundDrawable(null);
        // The background is removed above, so only the drawn cells outline the field; selection is
        // off, but focus and the cursor stay on so the keyboard can still type.
        setTextIsSelectable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        // INITIALIZE PAINT
        elementSpacing = getContext().getResources().getDimension(R.dimen.defaultElementSpacing);
        cornerRadius = getContext().getResources().getDimension(R.dimen.cornerRadius);
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.colorGray, getContext().getTheme()));
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.STROKE);
        // INITIALIZE TEXT PAINT
        getPaint().setColor(getContext().getResources().getColor(R.color.colorTextPrimary, getContext().getTheme()));
        // The real listener is registered once on the superclass; the setOnClickListener override
        // below only stores the consumer's listener, so the move to the end always runs first.
        super.setOnClickListener(v -> {
            setSelection(getText() != null ? getText().length() : 0);
            // NOTIFY CONSUMER
            if(clickListener != null) {
                clickListener.onClick(v);
            }
        });
        // IMPLEMENT A NO-OP CALLBACK TO DISABLE THE ACTION-MODE
        super.setCustomSelectionActionModeCallback( new ActionMode.Callback() {
            // Registered on super because this class's override throws; returning false from
            // onCreateActionMode keeps the copy and paste menu from opening.
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode mode) { }
        });
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        CharSequence inputEditableText = getText();
        int inputLength = inputEditableText != null ? inputEditableText.length() : 0;
        // SETUP
        inputWidths = new float[inputLength];
        // Character widths are measured again on every draw, using the current text paint.
        getPaint().getTextWidths(getText(), 0, inputLength, inputWidths);
        float cellStartX = getPaddingLeft();
        int cellMaxY = getHeight() - getPaddingBottom();
        // DRAW BACKGROUND AND VALUES
        CharSequence editable = getText();
        if(editable != null)
        {
            // Loops over cellCount, not over the text length, so empty cells are drawn too and
            // characters beyond cellCount are not drawn. Example: with 3 characters typed, cell
            // index 3 gets the 6f stroke; once every cell is filled, no cell is highlighted.
            for(int i = 0; i < cellCount; i++)
            {
                // HIGHLIGHT THE CELL AT THE CURSOR POSITION
                if(inputLength == i) {
                    paint.setStrokeWidth(6f);
                } else {
                    paint.setStrokeWidth(2f);
                }
                // DRAW ENTERED CHARACTER
                if(editable.length() > i)
                {
                    // Centres the glyph in the cell horizontally and places its baseline
                    // elementSpacing above the bottom padding.
                    float position = cellStartX + (this.cellWidth / 2f) - (inputWidths[0] / 2f);
                    canvas.drawText( editable, i, i+1, position, cellMaxY - elementSpacing, getPaint() );
                }
                // The outline starts at 60% of the top padding and reaches 10% past the content
                // bottom.
                canvas.drawRoundRect( cellStartX, getPaddingTop() * 0.6f, cellStartX + cellWidth, cellMaxY * 1.1f, cornerRadius, cornerRadius, paint );
                // Negative spacing means a gap one cell wide, which matches the 2·cellCount−1
                // split in onSizeChanged.
                cellStartX += elementSpacing < 0 ? 2f * cellWidth : cellWidth + elementSpacing;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        // Example: width 600 with no padding, cellCount 6 and spacing 12 gives (600 − 5·12)/6 = 90
        // per cell; with negative spacing it gives 600/11 ≈ 54.5, the same for cells and gaps.
        int availableWidth = w - getPaddingStart() - getPaddingEnd();
        if ( elementSpacing < 0 ) {
            cellWidth = (float) availableWidth / (2f * cellCount - 1f);
        } else {
            cellWidth = (availableWidth - (elementSpacing * (cellCount - 1))) / (float) cellCount;
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /**
     * Always throws UnsupportedOperationException, so any outside attempt to set a selection
     * action-mode callback fails.
     */
    public Void disableCustomActionMode(ActionMode.Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stored, not registered; the listener set up in the constructor calls it after
        // moving the cursor.
        this.clickListener = l;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        disableCustomActionMode(actionModeCallback);
    }

    public final Paint paint = new Paint();
    /**
     * cellWidth is recomputed from this only at the next onSizeChanged, while onDraw uses the new
     * count at once.
     */
    public int cellCount = 6;
    /**
     * Read from resources in the constructor; its sign chooses between the two cell layouts.
     */
    public final float elementSpacing;
    public float cellWidth;
    public final float cornerRadius;
    public float[] inputWidths;
    public android.view.View.OnClickListener clickListener;
}

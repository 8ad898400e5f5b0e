package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager for {@link RecyclerView} that lays out list items in a grid with vertical scroll direction
 * by default.
 * The number of columns is calculated from the recyclerviews width during measurement. The column width
 * is controlled by {@link #setColumnWidth(int)}.
 */
public class XwGridLayoutManager extends GridLayoutManager {

  /**
   * Every item gets the same offsets, so neighbouring items are separated by left plus right, or
   * top plus bottom.
   */
  public static class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int top;
    public final int right;
    public final int bottom;
    public final int left;

    public SpacingDecoration(final int top, final int right, final int bottom, final int left) {
      super();
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.left = left;
    }

    @Override
    public void getItemOffsets(final @NonNull Rect outRect, final @NonNull View view, final @NonNull RecyclerView parent, final @NonNull RecyclerView.State state) {
      outRect.set(left, top, right, bottom);
    }
  }

  public interface SpanProvider {

    int getSpanCount(final int position);
  }

  /**
   * Span sizes come from the provider per position and must not exceed the current column count.
   */
  public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
    @Override
    public int getSpanSize(final int position) {
      return spanProvider.getSpanCount(position);
    }
  };

  public boolean needsMeasure;
  public int columnWidth;
  public int[] measuredSize;
  public final SpanProvider spanProvider;

  public XwGridLayoutManager(final @NonNull Context context, final @NonNull XwGridLayoutManager.SpanProvider spanProvider) {
    // Starts with one column; the real count is set once a usable size is measured.
    super(context, 1);

    this.spanProvider = spanProvider;

    setSpanSizeLookup(spanSizeLookup);
    // The default column width is 96 dp in pixels, for example 288 px at density 3.
    setColumnWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, context.getResources().getDisplayMetrics()));
  }

  @Override
  public void onLayoutChildren(final @NonNull RecyclerView.Recycler recycler, final @NonNull RecyclerView.State state) {
    super.onLayoutChildren(recycler, state);
  }

  @Override
  public void onMeasure(final @NonNull RecyclerView.Recycler recycler, final @NonNull RecyclerView.State state, final int widthSpec, final int heightSpec) {
    super.onMeasure(recycler, state, widthSpec, heightSpec);
    // Taken from the measure specs, so it is the offered size rather than a final one.
    measuredSize = new int[]{View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec)};
    needsMeasure = true;

    final int measuredWidth = measuredSize[0];
    final int measuredHeight = measuredSize[1];

    // When the column width or either size is unknown, the count is left as it is and needsMeasure
    // stays true.
    if (columnWidth > 0 && measuredWidth > 0 && measuredHeight > 0) {
      // Dynamically calculate number of columns based on recyclerview width
      final int dimension = getOrientation() == RecyclerView.VERTICAL ?
          measuredWidth - getPaddingLeft() - getPaddingRight() :
          measuredHeight - getPaddingTop() - getPaddingBottom();

      // Floor division with a minimum of one column. For example, 1000 / 288 gives 3, and a width
      // below one column still gives 1.
      final int columnCount = Math.max(1, dimension / columnWidth);
      setSpanCount(columnCount);
      needsMeasure = false;
    }
  }

  @Override
  public int getSpanCount() {
    return super.getSpanCount();
  }

  /**
   * Force to recalculate the grid sizes.
   */
  public void invalidateLayout() {
    // Marks the grid for recalculation.
    needsMeasure = true;
    requestLayout();
  }

  /**
   * Set the width in pixels for each column in the recyclerview. This controls the width of the list
   * items and therefore how many columns will be laid out in the grid.
   *
   * @param columnWidth column width in pixels
   */
  public void setColumnWidth(final int columnWidth) {
    // Zero, negative and unchanged widths are ignored.
    if (columnWidth > 0 && columnWidth != this.columnWidth) {
      this.columnWidth = columnWidth;
      needsMeasure = true;
    }
  }
}

/*
 * Adds scroll-driven pagination to the app's recycler view for the month grid. Once a delegate is
 * set, every scroll reports the day at the first visible position as the current month. Near the
 * start or end of the loaded days, it also asks the delegate to load earlier or later data. A
 * pending flag lets only one request through until resetPagination is called, which the fragment
 * does on a refreshing update.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.month;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

public class XwCalendarMonthRecyclerView extends XwRecyclerView {

    public interface PaginationDelegate {

        void onLoadNext(XwCalendarMonthRecyclerView recyclerView);

        void onLoadPrevious(XwCalendarMonthRecyclerView recyclerView);

        void onMonthChanged(XwCalendarModel.Day day);
    }

    private XwCalendarMonthRecyclerView.PaginationDelegate paginationDelegate;
    /**
     * True from a load request until resetPagination, and it blocks further requests in the
     * meantime.
     */
    private boolean paginationPending;
    /**
     * The first visible position seen on the previous scroll event, used to tell the scroll
     * direction.
     */
    private int previousPosition;

    public XwCalendarMonthRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public XwCalendarMonthRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void resetPagination() {
        paginationPending = false;
    }

    /**
     * The scroll listener is added here, so pagination starts only once a delegate has been set.
     */
    public void setPaginationDelegate(PaginationDelegate paginationDelegate) {
        this.paginationDelegate = paginationDelegate;
        addOnScrollListener(scrollListener);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

            if(lm instanceof GridLayoutManager) {
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                // Holds the first visible position, not the last.
                int lastVisibleItem = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                if(adapter instanceof CalendarMonthAdapter && paginationDelegate != null) {
                    // getDay returns null for an out-of-range position, such as -1 when nothing is
                    // visible, and that null is passed on to the delegate.
                    XwCalendarModel.Day day = ((CalendarMonthAdapter) adapter).getDay(lastVisibleItem);
                    paginationDelegate.onMonthChanged(day);
                }

                // An unchanged position counts as scrolling down.
                boolean userScrolledDown = previousPosition <= lastVisibleItem;

                previousPosition = lastVisibleItem;

                // Counts as near the top when fewer than five items come before the first visible
                // one.
                boolean loadEarlier = lastVisibleItem < 5;
                // Counts as near the end when fewer than five items follow the visible window.
                // With 90 items, the first visible at 50 and 42 visible, 90 - 92 = -2 < 5, so more
                // data is requested.
                boolean loadMore = totalItemCount - (lastVisibleItem + visibleItemCount) < 5;

                if(userScrolledDown && loadMore) {
                    if(paginationDelegate != null && ! paginationPending) {
                        paginationPending = true;
                        paginationDelegate.onLoadNext(XwCalendarMonthRecyclerView.this);
                    }
                } else if(! userScrolledDown && loadEarlier) {
                    if(paginationDelegate != null && ! paginationPending) {
                        paginationPending = true;
                        paginationDelegate.onLoadPrevious(XwCalendarMonthRecyclerView.this);
                    }
                }
            }
        }
    };
}

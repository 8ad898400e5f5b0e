/*
 * Agenda recycler view that drives pagination from its own scroll listener, which is registered
 * when a PaginationDelegate is set. On every scroll it reports the first visible day, compares
 * that position with the previous one to find the direction, and asks for the next or previous
 * range near either end. The loading flag allows one request at a time until finishLoading is
 * called.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.agenda;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

public class XwCalendarAgendaRecyclerView extends XwRecyclerView {

    /**
     * Starts at 0, so the first scroll event always counts as downward.
     */
    public int previousPosition;
    public boolean loading;

    public PaginationDelegate paginationDelegate;
    public XwCalendarAgendaRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XwCalendarAgendaRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void finishLoading() {
        this.loading = false;
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int userScrolling = manager.getChildCount();
                int contentSize = manager.getItemCount();
                int viewBottomPosition = ((LinearLayoutManager)manager).findFirstVisibleItemPosition();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof AgendaAdapter && paginationDelegate != null) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and getDay
                    // turns that into null.
                    XwCalendarModel.Day day = ((AgendaAdapter)adapter).getDay(viewBottomPosition);
                    paginationDelegate.onDayChanged(day);
                }

                // Equal positions count as downward. Only a strictly smaller first visible
                // position triggers the upward branch.
                boolean scrollDown = previousPosition <= viewBottomPosition;
                previousPosition = viewBottomPosition;
                // An upward scroll loads the previous range once the first visible row is within
                // the first five positions.
                boolean atTop = viewBottomPosition < 5;
                if (scrollDown) {
                    // Fewer than five rows remain past the visible window. For example, 100 items,
                    // first visible 90 and 6 children give 100 - 96 = 4, which triggers loadNext.
                    boolean atBottom = contentSize - (viewBottomPosition + userScrolling) < 5;
                    if (atBottom && paginationDelegate != null && !loading) {
                        loading = true;
                        paginationDelegate.loadNext(XwCalendarAgendaRecyclerView.this);
                    }
                } else if (atTop && paginationDelegate != null && !loading) {
                    loading = true;
                    paginationDelegate.loadPrevious(XwCalendarAgendaRecyclerView.this);
                }

            }
        }
    };

    /**
     * Each call adds the scroll listener again; AgendaFragment calls it once, from onViewCreated.
     */
    public void setPaginationDelegate(PaginationDelegate delegate) {
        this.paginationDelegate = delegate;
        this.addOnScrollListener(scrollListener);
    }

    public interface PaginationDelegate {
        void loadNext(XwCalendarAgendaRecyclerView agendaAdapter);

        void loadPrevious(XwCalendarAgendaRecyclerView agendaAdapter);

        void onDayChanged(XwCalendarModel.Day day);
    }
}

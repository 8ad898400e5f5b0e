/*
 * Asks for the next page of data when a linear list is scrolled near its end.
 * setPaginationDelegate stores the delegate and attaches the scroll listener. On each scroll the
 * listener subtracts non-data rows from the layout's item count to get the data count. It calls
 * the delegate only when that count is a whole multiple of the page size and the visible window
 * reaches the last five data rows. The query it builds starts at the data count and asks for one
 * page.
 */
package de.almelor.project.android.xworks.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseAdapter2;
import unnamed.MessageAdapter;
import unnamed.NewsQuery;

public final class XwPageRecyclerView extends XwRecyclerView {

    public interface PaginationDelegate {
        void onLoadMore(NewsQuery query);
    }

    public PaginationDelegate paginationDelegate;

    public XwPageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager == null) {
                return;
            }

            int headerCount = 0;
            RecyclerView.Adapter<?> adapter = rv.getAdapter();
            if (adapter instanceof BaseAdapter2<?, ?>) {
                BaseAdapter2<?, ?> base = (BaseAdapter2<?, ?>) adapter;
                // Rows the layout shows beyond the adapter's cached data items count as headers;
                // for example, 42 rows with 40 cached items gives 2 header rows.
                headerCount = linearLayoutManager.getItemCount() - base.getCachedItemCount();
            } else if (adapter instanceof MessageAdapter) {
                // a mail folder's date rows and its trash or spam info row are no data rows either
                headerCount = linearLayoutManager.getItemCount() - 1 - ((MessageAdapter) adapter).toMessageIndex(adapter.getItemCount() - 1);
            }

            int viewCount = linearLayoutManager.getChildCount();
            int dataCount = Math.max(0, linearLayoutManager.getItemCount() - headerCount);

            int firstIndex = getFirstVisibleItemPosition();
            // A short last page ends paging: with a page size of 20, 40 data rows gives true,
            // while 37 rows gives false and no further load is asked for.
            boolean atEdge = dataCount % NewsQuery.pageSize == 0;

            PaginationDelegate delegate = paginationDelegate;
            if (delegate != null) {
                // Worked case with page size 20 and 40 data rows: prelimit is 35 and edgeFloor is
                // max(20, 35) = 35, so loading fires once the first visible index plus the visible
                // child count reaches 35. With no rows the first index is -1 and the firstIndex >=
                // 0 test stops the call.
                int prelimit = dataCount - 5;
                int edgeFloor = Math.max(NewsQuery.pageSize, prelimit);
                if (atEdge && (firstIndex + viewCount >= edgeFloor) && firstIndex >= 0 && edgeFloor >= NewsQuery.pageSize) {
                    // Every scroll callback that meets the test calls onLoadMore again with the
                    // same offset, so the delegate receives repeated requests until the data count
                    // changes.
                    NewsQuery query = new NewsQuery(dataCount, NewsQuery.pageSize);
                    delegate.onLoadMore(query);
                }
            }
        }
    };

    public final void setPaginationDelegate(PaginationDelegate delegate) {
        paginationDelegate = delegate;
        addOnScrollListener(scrollListener);
    }

    public XwPageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

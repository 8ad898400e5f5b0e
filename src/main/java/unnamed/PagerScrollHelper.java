package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a ViewPager2 together with its RecyclerView and the scroll listener that tracks its scroll state.
 */
public final class PagerScrollHelper {
    public final RecyclerView.OnScrollListener callback;
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;

    public PagerScrollHelper(ViewPager2 viewPager, RecyclerView.OnScrollListener cVar, RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.callback = cVar;
        this.recyclerView = recyclerView;
    }

    public boolean isScrollIdle() {
        // The pager's scroll state is the one its scroll listener tracks.
        return viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE;
    }
}

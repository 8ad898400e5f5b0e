package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a ViewPager2 together with its RecyclerView and the callback that isScrollIdle queries.
 */
public final class PagerScrollHelper {
    public final androidx.viewpager2.widget.c callback;
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;

    public PagerScrollHelper(ViewPager2 viewPager, androidx.viewpager2.widget.c cVar, RecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.callback = cVar;
        this.recyclerView = recyclerView;
    }

    public boolean isScrollIdle() {
        return callback.i();
    }
}

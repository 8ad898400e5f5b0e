/*
 * Shows the item ids passed in the arguments as ViewPager2 pages, one NewsSliderItemFragment per
 * id, starting at the given position. newInstance packs the tablet flag, the tapped id, the id
 * list and the position into arguments, and onCreate reads them back and clamps the position.
 * onCreateView finds the toolbar and the pager, and onViewCreated then sets both up, so it relies
 * on that inflation having found them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import de.jalrinex.komfortcloud.R;

/**
 * The news items of a grid as pages to swipe through (one NewsSliderItemFragment each), opened on
 * the item that was tapped.
 */
public class NewsDetailFragment extends BasePermissionFragment {
    public static final String KEY_ITEM_ID = NewsDetailFragment.class.getSimpleName() + ".item_id";
    public static final String KEY_ITEM_IDS = NewsDetailFragment.class.getSimpleName() + ".item_ids";
    public static final String KEY_POSITION = NewsDetailFragment.class.getSimpleName() + ".position";

    public Toolbar toolbar;
    public ViewPager2 viewPager;
    public String itemId;
    public String[] itemIds = new String[0];
    public int position;

    public static NewsDetailFragment newInstance(boolean isTablet, String itemId, String[] itemIds, int position) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putString(KEY_ITEM_ID, itemId);
        args.putStringArray(KEY_ITEM_IDS, itemIds);
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getString(KEY_ITEM_ID);
            String[] ids = args.getStringArray(KEY_ITEM_IDS);
            // Without an id list the pager shows just the tapped item, or nothing when that id is
            // missing too. Without any arguments itemIds stays empty.
            itemIds = ids != null ? ids : (itemId != null ? new String[]{itemId} : new String[0]);
            // Keeps the start page inside the list. Position 5 with 3 ids becomes 2 and -1 becomes
            // 0. With no ids, min gives -1, which max lifts to 0.
            position = Math.max(0, Math.min(args.getInt(KEY_POSITION), itemIds.length - 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        // The back arrow calls navigateBack rather than finishing the activity.
        toolbar.setNavigationOnClickListener(v -> navigateBack());
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureToolbar(toolbar);
        // FragmentStateAdapter(this) hosts the pages as child fragments of this screen. The page
        // count and each page's id are read from itemIds whenever the pager asks.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int page) {
                return NewsSliderItemFragment.newInstance(itemIds[page]);
            }

            @Override
            public int getItemCount() {
                return itemIds.length;
            }
        });
        // false jumps straight to the tapped item, with no scroll animation through the pages
        // before it.
        viewPager.setCurrentItem(position, false);
    }
}

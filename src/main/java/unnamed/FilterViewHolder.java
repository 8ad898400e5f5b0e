/*
 * Binds search-filter rows of a RecyclerView list and reports user actions back through
 * FilterListener. bind casts the item to IXwSearchFilter, and bindFilter picks the layout from the
 * holder's item view type: a plain title, a chip group of date or content-type choices, an
 * include-tags switch, or a colored tag row with a selection mark. Each chip carries its filter in
 * its tag, so a selection change can be turned back into filters for onChipSelectionChanged. Row
 * clicks and switch toggles report the item and position the holder holds from its last bind, not
 * values captured when the listener was set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudExcludeFilter;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FilterViewHolder extends BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final Context context;
    /**
     * Used for one thing, scaleAlpha on the checked chip color in bindChipGroup.
     */
    public final CloudFileIcons colorHelper;
    /**
     * May be null; the tag-row mark, the chip group, onClick and onCheckedChanged all check for it
     * before calling.
     */
    public final FilterListener listener;
    public final View thumbnailView;
    public final ImageView selectedIcon;
    public final TextView titleView;
    public final MaterialSwitch toggleSwitch;
    public final ChipGroup chipGroup;

    public interface FilterListener {
        boolean isFilterChecked(IXwSearchFilter filter, int position);
        void onFilterClicked(View view, IXwSearchFilter filter, int position);
        void onFilterToggled(View view, IXwSearchFilter filter, int position, boolean checked);
        void onChipSelectionChanged(View view, IXwSearchFilter filter, int position, List<IXwSearchFilter> selectedFilters);
    }

    public FilterViewHolder(Context context, CloudFileIcons cloudFileIcons, View view, FilterListener filterListener) {
        super(view);
        this.context = context;
        this.colorHelper = cloudFileIcons;
        this.listener = filterListener;
        // Views are looked up once here; findViewById yields null for an id the inflated layout
        // lacks, and bindChipGroup checks for this on the chip group.
        this.thumbnailView = view.findViewById(R.id.thumbnail_view);
        this.selectedIcon = (ImageView) view.findViewById(R.id.icon_selected);
        this.titleView = (TextView) view.findViewById(R.id.lbl_title);
        this.toggleSwitch = (MaterialSwitch) view.findViewById(R.id.toggle_switch);
        this.chipGroup = (ChipGroup) view.findViewById(R.id.chip_group);
        // The whole row is the click target; onClick ignores which view was tapped and reports
        // rootView.
        view.setOnClickListener(this);
    }

    @Override // unnamed.BaseViewHolder
    public void bind(Parcelable parcelable, int position, int viewType, Resources resources) {
        // An item that is not an IXwSearchFilter fails this cast with ClassCastException; a null
        // item passes, and only the base bind then runs.
        bindFilter((IXwSearchFilter) parcelable, position, viewType, resources);
    }

    public void bindFilter(IXwSearchFilter filter, int position, int viewType, Resources resources) {
        // The base bind runs first, even for a null filter; onClick and onCheckedChanged later
        // read boundItem and getBoundPosition from the base class.
        super.bind(filter, position, viewType, resources);
        if (filter != null) {
            // The branch uses RecyclerView's item view type for this holder, not the viewType
            // argument, which is only compared with position in the tag row. Types other than 1 to
            // 4 leave the views unchanged.
            int itemViewType = getItemViewType();
            if (itemViewType == 1) {
                // An item that is not a String clears the title, because null is set.
                this.titleView.setText(filter.getItem() instanceof String ? (String) filter.getItem() : null);
                return;
            }
            if (itemViewType != 2) {
                if (itemViewType != 3) {
                    if (itemViewType != 4) {
                        return;
                    }
                    // A type 4 row whose item is not an XwCloudTag keeps whatever an earlier bind
                    // showed.
                    XwCloudTag xwCloudTag = filter.getItem() instanceof XwCloudTag ? (XwCloudTag) filter.getItem() : null;
                    if (xwCloudTag != null) {
                        // Hidden tags show their name inside the lblTagsDisabledF format, using
                        // the default locale; visible tags show the bare name.
                        this.titleView.setText(xwCloudTag.isHidden() ? String.format(Locale.getDefault(), resources.getString(R.string.lblTagsDisabledF), xwCloudTag.getName()) : xwCloudTag.getName());
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse; a value such as "#3366CC" tints the thumbnail that color.
                        this.thumbnailView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(xwCloudTag.getColor())));
                        FilterListener filterListener = this.listener;
                        // The row is marked when the listener reports it checked, or when position
                        // equals viewType, even with no listener. INVISIBLE (4) keeps the icon's space,
                        // so the title does not shift.
                        if ((filterListener != null && filterListener.isFilterChecked(filter, position)) || position == viewType) {
                            this.selectedIcon.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            this.selectedIcon.setVisibility(View.INVISIBLE);
                            return;
                        }
                    }
                    return;
                }
                if (filter instanceof XwCloudExcludeFilter) {
                    this.titleView.setText(resources.getString(R.string.actionIncludeTags));
                    // The listener is detached while the stored state is restored, so binding does
                    // not call onFilterToggled; it is attached again right after.
                    this.toggleSwitch.setOnCheckedChangeListener(null);
                    this.toggleSwitch.setChecked(this.listener.isFilterChecked(filter, position));
                    this.toggleSwitch.setOnCheckedChangeListener(this);
                    return;
                }
                // A type 3 row holding any other filter keeps its switch and title as they were.
                return;
            }
            bindChipGroup(filter, position);
        }
    }

    public final Chip createChip(String text, boolean checked, ColorStateList colorStateList) {
        // Chips are built in code with the holder's context. With both icons removed, checking a
        // chip shows only as a background change from colorStateList.
        Chip chip = new Chip(this.context);
        chip.setCheckedIcon(null);
        chip.setChipIcon(null);
        chip.setText(text);
        chip.setCheckable(true);
        chip.setChecked(checked);
        chip.setChipBackgroundColor(colorStateList);
        return chip;
    }

    public final void bindChipGroup(IXwSearchFilter filter, int position) {
        if (this.chipGroup == null || this.listener == null) {
            return;
        }
        // Removing the old chips first keeps a recycled holder from adding a second set. Single
        // selection allows at most one checked chip, so the checked-id list holds zero or one id.
        this.chipGroup.removeAllViews();
        this.chipGroup.setSingleSelection(true);
        // States are matched in order, and a negated attribute requires that state to be absent:
        // enabled and unchecked gets colorBackgroundSecondary, enabled and checked gets colorCloud
        // with its alpha scaled by 0.33, and any disabled chip gets colorBackgroundSecondary.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}}, new int[]{androidx.core.content.res.ResourcesCompat.getColor(this.context.getResources(), R.color.colorBackgroundSecondary, this.context.getTheme()), this.colorHelper.scaleAlpha(androidx.core.content.res.ResourcesCompat.getColor(this.context.getResources(), R.color.colorCloud, this.context.getTheme()), 0.33f), androidx.core.content.res.ResourcesCompat.getColor(this.context.getResources(), R.color.colorBackgroundSecondary, this.context.getTheme())});
        if (filter instanceof XwCloudDateFilterCollection) {
            // New filter objects are made on every bind, and each chip's starting check comes from
            // asking the listener about that chip's own filter at this position.
            XwCloudDateFilter xwCloudDateFilter = new XwCloudDateFilter(XwCloudDateFilter.Range.YESTERDAY);
            Chip chipCreateChip = createChip(this.context.getResources().getString(R.string.filterDateYesterday), this.listener.isFilterChecked(xwCloudDateFilter, position), colorStateList);
            // The tag is how onDateChipChecked turns a checked chip id back into this filter.
            chipCreateChip.setTag(xwCloudDateFilter);
            this.chipGroup.addView(chipCreateChip);
            XwCloudDateFilter xwCloudDateFilter2 = new XwCloudDateFilter(XwCloudDateFilter.Range.LAST_7_DAYS);
            Chip chipCreateChip2 = createChip(this.context.getResources().getString(R.string.filterDateWeek), this.listener.isFilterChecked(xwCloudDateFilter2, position), colorStateList);
            chipCreateChip2.setTag(xwCloudDateFilter2);
            this.chipGroup.addView(chipCreateChip2);
            // The lambda captures this bind's collection filter and position and replaces any
            // listener set by an earlier bind.
            this.chipGroup.setOnCheckedStateChangeListener((chipGroup, list) -> onDateChipChecked(filter, position, chipGroup, list));
            return;
        }
        // A filter that is neither collection leaves the group empty, and whatever state-change
        // listener an earlier bind set stays attached.
        if (filter instanceof XwCloudContentTypeFilterCollection) {
            // The four values are MIME top-level types; "application" is shown with the document
            // label.
            XwCloudContentTypeFilter xwCloudContentTypeFilter = new XwCloudContentTypeFilter("image");
            Chip chipCreateChip3 = createChip(this.context.getResources().getString(R.string.filterImage), this.listener.isFilterChecked(xwCloudContentTypeFilter, position), colorStateList);
            chipCreateChip3.setTag(xwCloudContentTypeFilter);
            this.chipGroup.addView(chipCreateChip3);
            XwCloudContentTypeFilter xwCloudContentTypeFilter2 = new XwCloudContentTypeFilter("video");
            Chip chipCreateChip4 = createChip(this.context.getResources().getString(R.string.filterVideo), this.listener.isFilterChecked(xwCloudContentTypeFilter2, position), colorStateList);
            chipCreateChip4.setTag(xwCloudContentTypeFilter2);
            this.chipGroup.addView(chipCreateChip4);
            XwCloudContentTypeFilter xwCloudContentTypeFilter3 = new XwCloudContentTypeFilter("audio");
            Chip chipCreateChip5 = createChip(this.context.getResources().getString(R.string.filterAudio), this.listener.isFilterChecked(xwCloudContentTypeFilter3, position), colorStateList);
            chipCreateChip5.setTag(xwCloudContentTypeFilter3);
            this.chipGroup.addView(chipCreateChip5);
            XwCloudContentTypeFilter xwCloudContentTypeFilter4 = new XwCloudContentTypeFilter("application");
            Chip chipCreateChip6 = createChip(this.context.getResources().getString(R.string.filterDocument), this.listener.isFilterChecked(xwCloudContentTypeFilter4, position), colorStateList);
            chipCreateChip6.setTag(xwCloudContentTypeFilter4);
            this.chipGroup.addView(chipCreateChip6);
            this.chipGroup.setOnCheckedStateChangeListener((chipGroup, list) -> onContentTypeChipChecked(filter, position, chipGroup, list));
        }
    }

    /**
     * Turns checked chip ids back into the filters stored in the chips' tags. An id with no
     * matching chip, or a tag that is not a filter, is skipped, so the list is empty when the only
     * checked chip is unchecked. The parent collection filter and the bind position are reported
     * along with rootView.
     */
    public final void onDateChipChecked(IXwSearchFilter filter, int position, ChipGroup chipGroup, List<Integer> checkedIds) {
        ArrayList selectedFilters = new ArrayList();
        Iterator<Integer> it = checkedIds.iterator();
        while (it.hasNext()) {
            Chip chip = (Chip) chipGroup.findViewById(it.next().intValue());
            if (chip != null && (chip.getTag() instanceof IXwSearchFilter)) {
                selectedFilters.add((IXwSearchFilter) chip.getTag());
            }
        }
        this.listener.onChipSelectionChanged(this.rootView, filter, position, selectedFilters);
    }

    /**
     * Same mapping as onDateChipChecked, used for the content-type chips; checking the video chip
     * yields a list holding only the "video" filter.
     */
    public final void onContentTypeChipChecked(IXwSearchFilter filter, int position, ChipGroup chipGroup, List<Integer> checkedIds) {
        ArrayList selectedFilters = new ArrayList();
        Iterator<Integer> it = checkedIds.iterator();
        while (it.hasNext()) {
            Chip chip = (Chip) chipGroup.findViewById(it.next().intValue());
            if (chip != null && (chip.getTag() instanceof IXwSearchFilter)) {
                selectedFilters.add((IXwSearchFilter) chip.getTag());
            }
        }
        this.listener.onChipSelectionChanged(this.rootView, filter, position, selectedFilters);
    }

    @Override  // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only type 3 rows attach this holder to the switch, in bindFilter.
        if (this.listener == null) {
            return;
        }
        // The filter and position come from the last bind rather than from the switch, whose
        // argument is not used.
        this.listener.onFilterToggled(this.rootView, (IXwSearchFilter) this.boundItem, getBoundPosition(), isChecked);
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        // The clicked view is not passed on; the listener always receives rootView together with
        // the bound filter and position.
        this.listener.onFilterClicked(this.rootView, (IXwSearchFilter) this.boundItem, getBoundPosition());
    }
}

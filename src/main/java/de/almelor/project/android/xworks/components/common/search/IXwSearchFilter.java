package de.almelor.project.android.xworks.components.common.search;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

/**
 * One search filter (a folder, a tag, a content type, a date range or a section of them) as the
 * filter lists show it. The item is the value the filter stands for; an excluded filter removes
 * matches instead of asking for them. compareContents is true when the other filter shows
 * different contents.
 */
public interface IXwSearchFilter<T> extends IXwDiffableItem {
    T getItem();

    long getId();

    boolean isExcluded();

    boolean compareContents(IXwDiffableItem other);

    @Override
    default boolean areContentsTheSame(IXwDiffableItem other) {
        return !compareContents(other);
    }
}

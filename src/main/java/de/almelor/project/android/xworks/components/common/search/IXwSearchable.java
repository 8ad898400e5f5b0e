package de.almelor.project.android.xworks.components.common.search;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

/**
 * An item a search result list shows: its id, a title and a subtitle line.
 */
public interface IXwSearchable extends IXwDiffableItem {
    long getId();

    String getName();

    String getSubtitle();
}

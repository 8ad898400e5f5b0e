/*
 * Describes a folder for diffable recycler lists through getters only, covering its identity,
 * location, item count, display state and ordering.
 */
package de.almelor.project.android.xworks.components.folder;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

public interface IXwFolder extends IXwDiffableItem
{
	String getPath();

	String getName();

	long getId();

	int getType();

	int getItemCount();

	boolean isExpanded();

	boolean isFavorite();

	String getIconName();

	int getSortOrder();
}

/*
 * Defines the shared account contract of an id, a display name and a label for diffable lists.
 */
package de.almelor.project.android.xworks.components.authentication;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

public interface IXwAccount extends IXwDiffableItem {
    long getId();

    String getDisplayName();

    String getLabel();
}

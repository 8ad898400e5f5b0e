/*
 * Contract for a login account as a diffable list item: a numeric id, a display name, an email
 * address and a label.
 */
package de.almelor.project.android.xworks.components.authentication.model;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

public interface IXwLoginAccount extends IXwDiffableItem {
    long getId();

    String getDisplayName();

    String getEmail();
    String getLabel();
}

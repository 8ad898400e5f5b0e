/*
 * Parcelable list items that can report whether another item holds equal contents.
 */
package de.almelor.project.android.xworks.recycler;

import android.os.Parcelable;

public interface IXwDiffableItem extends Parcelable {
    boolean areContentsTheSame(IXwDiffableItem other);
}

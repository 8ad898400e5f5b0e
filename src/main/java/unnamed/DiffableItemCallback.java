/*
 * DiffUtil callback comparing two lists of IXwDiffableItem, plus an optional extra item for each
 * side. The size methods treat a null list as empty. Item identity checks the extras first and
 * then calls equals on the items, while content comparison delegates to the old item's
 * areContentsTheSame.
 */
package unnamed;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.List;

public class DiffableItemCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List newList;
    public final List oldList;
    public final IXwDiffableItem newExtra;
    public final IXwDiffableItem oldExtra;

    public DiffableItemCallback(List oldItems, List newItems) {
        this(oldItems, newItems, (IXwDiffableItem)null, (IXwDiffableItem)null);
    }

    public DiffableItemCallback(List oldItems, List newItems, IXwDiffableItem oldExtraItem, IXwDiffableItem newExtraItem) {
        this.oldList = oldItems;
        this.newList = newItems;
        this.oldExtra = oldExtraItem;
        this.newExtra = newExtraItem;
    }
    
    @Override
    public int getNewListSize() {
        // A null list reports size 0.
        return this.newList == null? 0 : this.newList.size();
    }
    
    @Override
    public int getOldListSize() {
        return this.oldList == null? 0 : this.oldList.size();
    }
    
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Positions past a list's end read as null. Two nulls count as the same contents; exactly
        // one null counts as changed.
        IXwDiffableItem itemOld = this.oldList.size() > oldPosition? (IXwDiffableItem)this.oldList.get(oldPosition) : null;
        IXwDiffableItem itemNew = this.newList.size() > newPosition? (IXwDiffableItem)this.newList.get(newPosition) : null;
        if(itemOld == null && itemNew != null) {
            return false;
        } else if(itemOld != null && itemNew == null) {
            return false;
        } else {
            // Both items are non-null here, so the old item's areContentsTheSame decides against
            // the new item.
            return itemOld != null? itemOld.areContentsTheSame(itemNew) : true;
        }
    }
    
    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // The extras gate every pair. If only one side has an extra, or the two differ by equals,
        // no pair matches, and DiffUtil treats every old row as removed and every new row as
        // inserted.
        if(this.oldExtra != null && this.newExtra == null) {
            return false;
        } else if(this.oldExtra == null && this.newExtra != null) {
            return false;
        } else if(this.oldExtra != null && !this.oldExtra.equals(this.newExtra)) {
            return false;
        } else {
            IXwDiffableItem itemOld = this.oldList.size() > oldPosition? (IXwDiffableItem)this.oldList.get(oldPosition) : null;
            IXwDiffableItem itemNew = this.newList.size() > newPosition? (IXwDiffableItem)this.newList.get(newPosition) : null;
            // Unlike areContentsTheSame, two null items are not the same item; otherwise the old
            // item's equals decides.
            return itemOld == null && itemNew != null? false : (itemOld != null? itemOld.equals(itemNew) : false);
        }
    }
    
}

/*
 * Contacts live in the inherited items list and row selection in the inherited selectedPositions.
 * toggle flips one row and reports the new state to the listener. highlightedPosition is a
 * separate marker passed to every row in onBindViewHolder, and bind marks a row activated when it
 * is either selected or highlighted. updateItems replaces the list through DiffUtil and moves the
 * selection to the contacts' new positions before the rows are updated.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact list: one row per contact with its initials, name (last name in bold) and job
 * title / company, a star for favourites. A long press starts the selection; while rows are
 * selected a tap toggles a row, otherwise it opens the contact. The row chosen on a tablet stays
 * highlighted (setSelectedPosition).
 */
public class ContactAdapter extends BaseAdapter2<XwContact, ContactAdapter.ContactViewHolder> {

    public interface ContactAdapterListener {
        void onContactSelectionChanged(View view, XwContact contact, int position, boolean isChecked);

        void onContactClicked(View itemView, XwContact contact, int position);
    }

    public final ContactAdapterListener listener;
    public long folderId;
    /**
     * -1 means no row is highlighted; setSelectedPosition notifies only non-negative positions.
     */
    public int highlightedPosition = -1;

    public ContactAdapter(Context context, ContactAdapterListener listener) {
        super(context);
        this.listener = listener;
        // Stable ids, taken from contact ids in getItemId, let RecyclerView match row views and
        // animations to the same contact across updates.
        setHasStableIds(true);
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public int getContactCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        XwContact contact = getItem(position);
        // A position without a contact yields NO_ID.
        return contact == null ? RecyclerView.NO_ID : contact.getId();
    }

    public void setSelectedPosition(int position) {
        // The old and the new row are both rebound, so the old highlight is cleared and the new
        // one drawn: moving from 3 to 5 notifies 3 then 5, and passing -1 only clears the old row.
        int previous = highlightedPosition;
        highlightedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Shows the new list, animating the differences to the old one. The selection is kept for the
     * contacts still in the list.
     */
    public void updateItems(List contacts, RecyclerView recyclerView) {
        // The selected contacts are captured before the list changes, because their positions are
        // about to shift.
        List<XwContact> selected = getSelectedItems();
        List<XwContact> old = new ArrayList<>(items);
        // The diff runs against a copy of the old list, made before items is cleared.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(old, contacts));
        items.clear();
        items.addAll(contacts);
        // The selection is rebuilt by position: a contact selected at 2 that moves to 0 stays
        // selected, and one no longer in the list drops out. contains matches by XwContact
        // equality.
        selectedPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (selected.contains(items.get(i))) {
                selectedPositions.add(i);
            }
        }
        // selectionCount is kept equal to the rebuilt number of selected positions.
        selectionCount = selectedPositions.size();
        // Dispatching last means the rows rebind only after items and the selection already
        // reflect the new list.
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.list_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.bind(getItem(position), position, highlightedPosition, context.getResources());
    }

    public final void toggle(View view, int position) {
        XwContact contact = getItem(position);
        if (contact == null) {
            return;
        }
        boolean checked = !isSelected(position);
        setSelected(position, checked);
        if (listener != null) {
            listener.onContactSelectionChanged(view, contact, position, checked);
        }
    }

    public class ContactViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView initialsView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView starView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            initialsView = itemView.findViewById(R.id.lbl_initials);
            titleView = itemView.findViewById(R.id.lbl_title);
            subtitleView = itemView.findViewById(R.id.lbl_subtitle);
            starView = itemView.findViewById(R.id.icon_starred);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(Parcelable item, int position, int highlighted, Resources resources) {
            super.bind(item, position, highlighted, resources);
            XwContact contact = (XwContact) item;
            if (contact == null) {
                return;
            }
            String name = contact.getFullName();
            initialsView.setText(initialsOf(contact));
            // A contact with an empty full name shows the no-name label instead of its highlighted
            // name.
            titleView.setText(name.isEmpty() ? resources.getString(R.string.lblContactNoName) : contact.getHighlightedName());
            subtitleView.setText(contact.getSubtitle());
            // An empty subtitle is hidden so the row does not keep a blank line.
            subtitleView.setVisibility(contact.getSubtitle().isEmpty() ? View.GONE : View.VISIBLE);
            starView.setVisibility(contact.isStarred() ? View.VISIBLE : View.GONE);
            rootView.setActivated(isSelected(position) || position == highlighted);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // A click on a row without a binding position, such as one being removed, is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // While any row is selected, taps grow or shrink the selection instead of opening the
            // contact.
            if (getSelectedCount() > 0) {
                toggle(view, position);
            } else if (listener != null) {
                listener.onContactClicked(view, getItem(position), position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            // Returning true consumes the long press, so the row is toggled but not also opened.
            toggle(view, position);
            return true;
        }
    }

    /**
     * "AB" for Anna Berg, the first letter of a single name, "?" without any.
     */
    public static String initialsOf(XwContact contact) {
        StringBuilder initials = new StringBuilder();
        // First name "anna" and last name "berg" give "AB"; appendCodePoint keeps a character made
        // of two chars whole.
        if (!contact.getFirstName().isEmpty()) {
            initials.appendCodePoint(contact.getFirstName().codePointAt(0));
        }
        if (!contact.getLastName().isEmpty()) {
            initials.appendCodePoint(contact.getLastName().codePointAt(0));
        }
        // The full name is the fallback only when both name parts are empty, so a full name "Max"
        // gives "M".
        if (initials.length() == 0 && !contact.getFullName().isEmpty()) {
            initials.appendCodePoint(contact.getFullName().codePointAt(0));
        }
        // The initials are upper-cased with the default locale.
        return initials.length() == 0 ? "?" : initials.toString().toUpperCase();
    }
}

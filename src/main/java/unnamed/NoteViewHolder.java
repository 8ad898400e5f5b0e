/*
 * Shows one note in a list row and passes taps on to a callback. The constructor finds the row's
 * views and registers itself as the click and long-click listener. bind fills in the texts and
 * sets the row's activated state from the open note and the callback's selection. The click
 * handlers act on the base holder's boundItem and bound position, and they do nothing when no
 * callback is set or that item is not a note.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.notes.cache.XwWidget;
import de.jalrinex.komfortcloud.R;

/**
 * One note of the note list: subject, the first line of the body and the change date. The note
 * open in the detail pane (selectedNoteId) is highlighted and, while it has changes not synced
 * yet (selectionState 2), marked. A tap opens the note, or toggles it while notes are selected; a
 * long press selects it.
 */
public class NoteViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public interface Callback {
        /** Opens the note. */
        void onItemLongClick(View itemView, XwWidget note, int position);

        boolean isSelectedAt(int position);

        boolean isSelectionActive();

        /** Toggles the note's selection. */
        void onItemClick(View itemView, XwWidget note, int position);
    }

    public final Context context;
    public final long selectedNoteId;
    public final int selectionState;
    public final Callback callback;
    public final CloudFileIcons formatter;
    public final DateFormatter dateFormatter = new DateFormatter();
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final ImageView syncView;

    public NoteViewHolder(Context context, int viewType, View itemView, long selectedNoteId, int selectionState, Callback callback, CloudFileIcons formatter) {
        super(itemView);
        this.context = context;
        this.selectedNoteId = selectedNoteId;
        this.selectionState = selectionState;
        this.callback = callback;
        this.formatter = formatter;
        titleView = itemView.findViewById(R.id.lbl_title);
        subtitleView = itemView.findViewById(R.id.lbl_subtitle);
        dateView = itemView.findViewById(R.id.lbl_date);
        syncView = itemView.findViewById(R.id.icon_trailing);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void bind(Parcelable item, int position, int extra, Resources resources) {
        super.bind(item, position, extra, resources);
        XwWidget note = (XwWidget) item;
        // A null item leaves the views showing whatever an earlier bind put there.
        if (note == null) {
            return;
        }
        String subject = note.getSubject();
        // A null or empty subject shows the placeholder subject string instead.
        titleView.setText(subject == null || subject.isEmpty() ? resources.getString(R.string.STR_NoteDummySubject) : subject);
        // The body is trimmed before the first newline is searched, so leading blank lines cannot
        // give an empty subtitle; for example "\n Buy milk\nEggs" becomes "Buy milk".
        String body = note.getBody() == null ? "" : note.getBody().trim();
        int lineEnd = body.indexOf('\n');
        subtitleView.setText(lineEnd >= 0 ? body.substring(0, lineEnd) : body);
        // The line is hidden only when the whole trimmed body is empty, so a body made only of
        // whitespace hides it.
        subtitleView.setVisibility(body.isEmpty() ? View.GONE : View.VISIBLE);
        // A date of 0 or less counts as unset and shows nothing.
        dateView.setText(note.getDate() > 0 ? dateFormatter.formatDate(resources, note.getDate(), false) : "");
        boolean open = note.getId() == selectedNoteId;
        syncView.setVisibility(open && selectionState == 2 ? View.VISIBLE : View.GONE);
        // Activated covers both the open note and a note in the multi-selection; the callback is
        // asked only when one is set.
        rootView.setActivated(open || (callback != null && callback.isSelectedAt(position)));
    }

    @Override
    public void onClick(View view) {
        // Guards against a tap when no callback is set or the bound item is not a note.
        if (callback == null || !(boundItem instanceof XwWidget)) {
            return;
        }
        // Selection mode changes what a tap does: the tap then goes to onItemClick, the same entry
        // a long press uses.
        if (callback.isSelectionActive()) {
            callback.onItemClick(view, (XwWidget) boundItem, getBoundPosition());
        } else {
            callback.onItemLongClick(view, (XwWidget) boundItem, getBoundPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (callback == null || !(boundItem instanceof XwWidget)) {
            // Returning false marks the long press as unhandled.
            return false;
        }
        callback.onItemClick(view, (XwWidget) boundItem, getBoundPosition());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}

/*
 * Backs a RecyclerView with its own copy of the signature list, which updateItems replaces in
 * full. Two pieces of shared state drive binding. selectedPosition picks the row drawn with the
 * selected background, and defaultSignatureId is compared with each signature's id as text to show
 * the default icon. Clicks and swipes look up their row through getItem, which gives null for
 * out-of-range positions, and then report to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail signatures of the signature list: name and plain text of each, the default signature
 * marked, the selected row (tablet detail) highlighted. A row swiped away asks the listener to
 * delete its signature.
 */
public final class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.SignatureHolder> implements FolderLoaderArgs.SwipeTarget {

    public interface Listener {
        void onItemClick(@NonNull View root, @NonNull XwMessageSignature signature, int position);

        /** A row was swiped: the signature is to be deleted (RESULT_OK); requestCode is the swipe direction. */
        void onSignatureDialogResult(@NonNull XwMessageSignature signature, int resultCode, int requestCode);
    }

    public final Context context;
    public final Listener listener;
    /**
     * The adapter keeps its own list, so later changes to a list a caller passed in have no effect
     * until updateItems runs again.
     */
    public final List<XwMessageSignature> items = new ArrayList<>();
    /**
     * NO_POSITION means no row is selected; setSelectedPosition keeps at most one row highlighted.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * The match is done as text against String.valueOf of each signature id, so "0" matches only a
     * signature whose id is 0.
     */
    public String defaultSignatureId = "0";

    public SignatureAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateItems(List<XwMessageSignature> list, RecyclerView recyclerView) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The selection is dropped only when it falls past the new end of the list; a selection
        // still in range stays on whichever signature now sits at that position.
        if (selectedPosition >= items.size()) {
            selectedPosition = RecyclerView.NO_POSITION;
        }
        // The whole list is redrawn because the old and new contents are not compared.
        notifyDataSetChanged();
    }

    public XwMessageSignature getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // The old and new rows are both redrawn so the highlight moves; NO_POSITION on either side
        // is skipped because it is not a valid index.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    public void clearSelection() {
        setSelectedPosition(RecyclerView.NO_POSITION);
    }

    /** The id (preference "messaging.signatureId") of the signature marked as default. */
    public void setDefaultSignatureId(String signatureId) {
        defaultSignatureId = signatureId;
        // Every row is rebound, since any of them may gain or lose the default icon.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SignatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignatureHolder(LayoutInflater.from(context).inflate(R.layout.list_item_signature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SignatureHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public boolean canSwipe(int position) {
        // Positions out of range cannot be swiped, because getItem gives null for them.
        return getItem(position) != null;
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        XwMessageSignature signature = getItem(position);
        // The row comes back; it goes only when the deletion is confirmed and the list reloads.
        notifyItemChanged(position);
        if (signature != null && listener != null) {
            listener.onSignatureDialogResult(signature, Activity.RESULT_OK, direction);
        }
    }

    public final class SignatureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView subtitleView;
        public final View defaultIcon;

        public SignatureHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.lbl_title);
            subtitleView = itemView.findViewById(R.id.lbl_subtitle);
            defaultIcon = itemView.findViewById(R.id.icon_default);
            itemView.setOnClickListener(this);
        }

        public void bind(XwMessageSignature signature, int position) {
            titleView.setText(signature.getName());
            subtitleView.setText(signature.getPlainText());
            // For example, a signature with id 42 shows the icon only when defaultSignatureId is
            // "42".
            defaultIcon.setVisibility(String.valueOf(signature.getSignatureId()).equals(defaultSignatureId) ? View.VISIBLE : View.GONE);
            if (position == selectedPosition) {
                itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
            } else {
                // The background must be cleared because holders are recycled and may still carry
                // a previous row's highlight.
                itemView.setBackground(null);
            }
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than captured in bind, so it follows later
            // moves. A holder that is no longer bound yields NO_POSITION, which getItem turns into
            // null, and the click is then ignored.
            int position = getBindingAdapterPosition();
            XwMessageSignature signature = getItem(position);
            if (signature != null && listener != null) {
                listener.onItemClick(itemView, signature, position);
            }
        }
    }
}

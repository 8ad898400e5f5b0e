package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.common.search.XwSearchExpression;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients suggested for a recipient field while an address is typed: one row per recipient
 * (RecipientViewHolder) with the typed words in bold and the selected row highlighted. A tap hands
 * the recipient to the listener.
 */
public class RecipientAdapter extends RecyclerView.Adapter<RecipientViewHolder> {

    public interface RecipientEventListener {
        void onRecipientClicked(@NonNull XwMessageRecipient recipient, @NonNull View view, int position);
    }

    public final Context context;
    public final RecipientEventListener listener;
    public final CloudFileIcons formatter = new CloudFileIcons();
    public final List<XwMessageRecipient> items = new ArrayList<>();
    public String queryText;
    public int selection = RecyclerView.NO_POSITION;

    public RecipientAdapter(Context context, RecipientEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getQueryText() {
        return queryText;
    }

    /** The typed text whose words are highlighted in the rows. */
    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    public void setItems(List<? extends XwMessageRecipient> recipients) {
        items.clear();
        if (recipients != null) {
            items.addAll(recipients);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the recipients found for query; with scrollToTop the list goes back to its first row
     * when the query is not the previous one.
     */
    public void bindList(List<? extends XwMessageRecipient> recipients, RecyclerView view, XwSearchExpression previousQuery, XwSearchExpression query, boolean scrollToTop) {
        setItems(recipients);
        if (scrollToTop && !query.equals(previousQuery)) {
            view.scrollToPosition(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecipientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recipient, parent, false);
        return new RecipientViewHolder(context, listener, view, formatter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipientViewHolder holder, int position) {
        holder.bind(items.get(position), position, selection, queryText, context.getResources());
    }
}

/*
 * The adapter is itself each holder's AccountListener, so a row tap reaches onAccountClick and
 * passes straight to the Callback given at construction. Rows come from its own list, which
 * updateItems refills.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows accounts to choose from, one row each (avatar, name, login); a tap reports the account and
 * its position to the callback.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountViewHolder> implements AccountList.AccountListener {

    public interface Callback {
        void onAccountClicked(IXwLoginAccount account, int position);
    }

    private final Context context;
    private final Callback callback;
    private final List<IXwLoginAccount> items = new ArrayList<>();

    public AccountListAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Replaces the shown accounts. */
    public void updateItems(List<? extends IXwLoginAccount> accounts, RecyclerView recyclerView) {
        // Clears and refills on the calling thread, then redraws every row; later changes to the
        // passed list don't show until the next call.
        items.clear();
        items.addAll(accounts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; this adapter is passed
        // as the row's click listener.
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.auth_list_item_account, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        // The bound position is what the holder later reports on a tap.
        holder.bindAccount(items.get(position), position, 0, context.getResources());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAccountClick(IXwLoginAccount account, int position) {
        callback.onAccountClicked(account, position);
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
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

    /**
     * The account switcher's rows (AccountListFragment2): a tap on an account selects it; a row with a
     * negative id is an action row (the add/admin entry) and reports its id as the action.
     */
    public interface AccountActionListener {
        void onAccountAction(IXwAccount account, int position, int action);

        void onAccountSelected(IXwAccount account, int position, boolean checked);
    }

    private final Context context;
    private final Callback callback;
    private final List<IXwLoginAccount> items = new ArrayList<>();
    private AccountActionListener actionListener;
    private XwUser currentRoom;

    public AccountListAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public AccountListAdapter(Context context, AccountActionListener actionListener) {
        this(context, (Callback) null);
        this.actionListener = actionListener;
    }

    /** The signed-in user and the account or team room in use, which gets the check mark. */
    public void updateUserRoom(XwUser user, XwUser room) {
        currentRoom = room != null ? room : user;
        notifyDataSetChanged();
    }

    /** Replaces the shown accounts. */
    public void updateItems(List<? extends IXwLoginAccount> accounts, RecyclerView recyclerView) {
        items.clear();
        items.addAll(accounts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.auth_list_item_account, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        IXwLoginAccount account = items.get(position);
        if (actionListener != null && account.getId() < 0) {
            // Title (-2) and action rows carry only a title; only action rows other than the title react.
            holder.titleView.setText(account.getDisplayName());
            holder.avatarView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.INVISIBLE);
            if (holder.subtitleView != null) holder.subtitleView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(account.getId() == -2 ? null
                    : v -> actionListener.onAccountAction((IXwAccount) account, holder.getBindingAdapterPosition(), (int) account.getId()));
            return;
        }
        holder.itemView.setOnClickListener(holder);
        holder.avatarView.setVisibility(View.VISIBLE);
        if (holder.subtitleView != null) holder.subtitleView.setVisibility(View.VISIBLE);
        holder.bindAccount(account, position, 0, context.getResources());
        if (actionListener != null && currentRoom != null && account.getId() == currentRoom.getId()) {
            holder.checkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAccountClick(IXwLoginAccount account, int position) {
        if (actionListener != null) {
            // Checked when the tapped account is not the one in use yet.
            actionListener.onAccountSelected((IXwAccount) account, position, currentRoom == null || account.getId() != currentRoom.getId());
            return;
        }
        callback.onAccountClicked(account, position);
    }
}

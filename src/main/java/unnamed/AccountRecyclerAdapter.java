package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwTeamRoom;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account list of the module drawer and of the account screen: the accounts, a title row (id
 * -2) above the team rooms, the team rooms, and a last action row (id -3 or -4). The active account
 * (or the team room in use) carries the check mark. A tap reports the row to the listener; a swipe
 * to the left asks to remove an account (not the active one, titles or the action row).
 */
public class AccountRecyclerAdapter extends RecyclerView.Adapter<AccountViewHolder>
        implements AccountList.AccountListener, FolderLoaderArgs.SwipeTarget {

    /** What the account rows report. */
    public interface AccountActionListener {
        /** A row was tapped; checked is true for the active account. */
        default void onAccountSelected(IXwAccount account, int position, boolean checked) {
        }

        /** A row was tapped: groupId is its position, isTeamRoom whether it is a team room. */
        default void onAccountAction(IXwAccount account, int groupId, boolean isTeamRoom) {
        }

        /** A row was swiped away: groupId is its position, isTeamRoom 1 for a team room. */
        default void onAccountRemoveRequested(IXwAccount account, int groupId, int isTeamRoom) {
        }
    }

    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_TITLE = 1;

    private final Context context;
    private final AccountActionListener listener;
    private final List<XwUser> items = new ArrayList<>();
    private XwUser activeUser;
    private XwUser activeRoom;

    public AccountRecyclerAdapter(Context context, AccountActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The active user and the account in use for it (its team room, or the user itself). */
    public void updateUser(XwUser user, XwUser room) {
        this.activeUser = user;
        this.activeRoom = room;
    }

    /** Replaces the rows; the list is redrawn on the view's thread. */
    public void updateItems(List<? extends XwUser> users, RecyclerView recyclerView) {
        final List<XwUser> copy = new ArrayList<>(users);
        recyclerView.post(() -> {
            items.clear();
            items.addAll(copy);
            notifyDataSetChanged();
        });
    }

    private boolean isActive(XwUser user) {
        XwUser active = activeRoom != null ? activeRoom : activeUser;
        return active != null && active.getId() == user.getId() && (user instanceof XwTeamRoom) == (active instanceof XwTeamRoom);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getId() == -2L ? TYPE_TITLE : TYPE_ACCOUNT;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.auth_list_item_account, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        XwUser user = items.get(position);
        long id = user.getId();
        if (id < 0) {
            // Title and action rows: their text only.
            bindItem(holder, user, position);
            holder.titleView.setText(user.getDisplayName());
            holder.avatarView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.INVISIBLE);
            if (holder.subtitleView != null) {
                holder.subtitleView.setVisibility(View.GONE);
            }
            holder.itemView.setClickable(id != -2L);
            return;
        }
        holder.avatarView.setVisibility(View.VISIBLE);
        if (holder.subtitleView != null) {
            holder.subtitleView.setVisibility(user.getLabel() == null ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setClickable(true);
        if (user.getLabel() == null) {
            bindItem(holder, user, position);
            holder.titleView.setText(user.getDisplayName());
        } else {
            holder.bindAccount(user, position, 0, context.getResources());
        }
        holder.checkView.setVisibility(isActive(user) ? View.VISIBLE : View.INVISIBLE);
    }

    /** Binds the row's item and position only (bindAccount needs a label for the subtitle). */
    private static void bindItem(AccountViewHolder holder, XwUser user, int position) {
        holder.item = user;
        holder.boundItem = user;
        holder.boundPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAccountClick(IXwLoginAccount account, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        XwUser user = items.get(position);
        if (user.getId() == -2L) {
            return;
        }
        listener.onAccountSelected(user, position, isActive(user));
        listener.onAccountAction(user, position, user instanceof XwTeamRoom);
    }

    @Override
    public boolean canSwipe(int position) {
        if (position < 0 || position >= items.size()) {
            return false;
        }
        XwUser user = items.get(position);
        return user.getId() >= 0 && !(user instanceof XwTeamRoom) && !isActive(user);
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        XwUser user = items.get(position);
        listener.onAccountRemoveRequested(user, position, user instanceof XwTeamRoom ? 1 : 0);
    }
}

package unnamed;

import android.content.res.Resources;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list view holders. The adapters hand each holder its item, its position and a third
 * value (the view type or the selected position, as the adapter decides) through bind; holders
 * that bind through their own method leave it as it is.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The holder's root view (itemView). */
    public final View rootView;
    /** The item bound last (item and boundItem are the same value) and its position. */
    public Parcelable item;
    public Parcelable boundItem;
    public int boundPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void bind(Parcelable item, int position, int extra, Resources resources) {
        this.item = item;
        this.boundItem = item;
        this.boundPosition = position;
    }

    public final int getBoundPosition() {
        return boundPosition;
    }

    /** The row's place in the adapter now (rows moved without a new bind keep their old boundPosition). */
    public int getItemPosition() {
        int position = getBindingAdapterPosition();
        return position != RecyclerView.NO_POSITION ? position : boundPosition;
    }
}

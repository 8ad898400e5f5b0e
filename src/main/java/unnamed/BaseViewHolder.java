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

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The item bound last and its position. */
    public Parcelable item;
    private int itemPosition = RecyclerView.NO_POSITION;

    public void bind(Parcelable item, int position, int extra, Resources resources) {
        this.item = item;
        this.itemPosition = position;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}

package unnamed;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Attachment tiles (R.layout.list_item_attachment_thumbnail). Given a Listener it shows the
 * attachments of a message through AttachmentThumbnailHolder, which downloads images and PDFs that
 * are not on disk yet and then shows their thumbnail. Given an AttachmentListener it shows the
 * attachments of a calendar event (JsonAttachment) with their name and type icon.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachmentThumbnailHolder.AttachmentCallback {

    /** Clicks on a message attachment, and an attachment whose file has just been downloaded. */
    public interface Listener {
        void onAttachmentClicked(View view, XwMessageAttachment attachment, int position);

        void onAttachmentUpdated(View view, XwMessageAttachment attachment, int position);
    }

    /** Clicks and context menus on a calendar event's attachment. */
    public interface AttachmentListener {
        void onItemClick(JsonAttachment item, View view, int index);

        void onContextMenu(JsonAttachment item, View view, int index, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo, View parent);
    }

    /** Implemented by the calendar adapters whose rows hold an attachment list. */
    public interface PropertyClickCallback {
        /** Space above the row at position, in pixels (see PropertySpacingDecoration). */
        int getItemSpacing(int position);
    }

    public final Context context;
    public final Listener listener;
    public final AttachmentListener attachmentListener;
    public final CloudFileIcons fileTypeResolver = new CloudFileIcons();
    public final List<AttachmentInfo> items = new ArrayList<>();
    /** Paths of the attachments whose download runs. */
    public final Set<String> loading = new HashSet<>();

    public AttachmentAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.attachmentListener = null;
    }

    public AttachmentAdapter(Context context, AttachmentListener attachmentListener) {
        this.context = context;
        this.listener = null;
        this.attachmentListener = attachmentListener;
    }

    /** Replaces the shown attachments. */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Replaces the shown attachments of the list in recyclerView. */
    public void updateItems(List items, RecyclerView recyclerView) {
        setItems(items);
    }

    public AttachmentInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_attachment_thumbnail, parent, false);
        if (listener != null) {
            return new AttachmentThumbnailHolder(context, fileTypeResolver, viewType, view, this);
        }
        return new EventAttachmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttachmentInfo item = getItem(position);
        if (holder instanceof AttachmentThumbnailHolder) {
            ((AttachmentThumbnailHolder) holder).bindAttachment((XwMessageAttachment) item, position, context.getResources());
        } else if (holder instanceof EventAttachmentHolder) {
            ((EventAttachmentHolder) holder).bind((JsonAttachment) item);
        }
    }

    @Override
    public void onItemClick(View view, XwMessageAttachment attachment, int position) {
        if (listener != null) {
            listener.onAttachmentClicked(view, attachment, position);
        }
    }

    /** True while the attachment's download runs, so a rebind starts no second one. */
    @Override
    public boolean tryOpen(View view, XwMessageAttachment attachment, int position) {
        return loading.contains(attachment.getPath());
    }

    @Override
    public void setLoading(View view, XwMessageAttachment attachment, int position, boolean isLoading) {
        if (isLoading) {
            loading.add(attachment.getPath());
        } else {
            loading.remove(attachment.getPath());
        }
    }

    @Override
    public void onDownloadComplete(View view, XwMessageAttachment attachment, int position) {
        loading.remove(attachment.getPath());
        if (listener != null) {
            listener.onAttachmentUpdated(view, attachment, position);
        }
    }

    /** Images and PDFs get a thumbnail, so they are fetched when their file is missing. */
    @Override
    public boolean shouldDownload(XwMessageAttachment attachment) {
        CloudFileIcons.FileType type = fileTypeResolver.getFileType(attachment.getContentType(), attachment.getExtension());
        return type == CloudFileIcons.FileType.PDF || type == CloudFileIcons.FileType.JPG
                || type == CloudFileIcons.FileType.PNG || type == CloudFileIcons.FileType.GIF;
    }

    /** A file that is on disk is shown from there. */
    @Override
    public boolean canAutoLoad(XwMessageAttachment attachment) {
        return false;
    }

    /** One attachment of a calendar event: its name and type icon. */
    public final class EventAttachmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        public final android.widget.TextView titleView;
        public final android.widget.ImageView iconView;
        public JsonAttachment item;

        public EventAttachmentHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.lbl_title);
            this.iconView = itemView.findViewById(R.id.thumbnail_view);
            itemView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        public void bind(JsonAttachment item) {
            this.item = item;
            titleView.setText(item.fileName != null ? item.fileName : new File(String.valueOf(item.path)).getName());
            iconView.setImageResource(fileTypeResolver.getIconResource(context, item.getContentType(), item.getExtension()));
        }

        @Override
        public void onClick(View view) {
            if (attachmentListener != null && item != null) {
                attachmentListener.onItemClick(item, view, getBindingAdapterPosition());
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if (attachmentListener != null && item != null) {
                attachmentListener.onContextMenu(item, view, getBindingAdapterPosition(), menu, menuInfo, itemView);
            }
        }
    }
}

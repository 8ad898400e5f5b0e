package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;
import de.jalrinex.komfortcloud.R;

import java.util.List;

/**
 * The rows of the contact editor, in the order of XwContact.getSections: name (type 2), company
 * and job (3), the emails (17), phones (19), web addresses (18), postal addresses (22) and dates
 * (16), then the note (4). When editing, each list type ends with an empty entry to fill in.
 * Changes are written into the contact by the rows and reported to the listener; the close icon
 * of a row removes that entry from the contact.
 */
public class ContactEditAdapter extends BaseAdapter2<XwContactProperty, ContactPropertyViewHolder> implements ContactPropertyViewHolder.ContactPropertyListener {

    public interface PropertyListener {
        void onPropertyChanged(View v, XwContactProperty property, int position);
    }

    public final PropertyListener listener;
    public final CloudFileIcons fileIcons = new CloudFileIcons();
    public XwContact contact;

    public ContactEditAdapter(Context context, PropertyListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Rebuilds the rows for the contact (none for null); addPrimary adds the empty entries.
     */
    public void bindContact(XwContact contact, RecyclerView recyclerView, boolean addPrimary) {
        this.contact = contact;
        clear();
        if (contact != null) {
            items.add(sectionRow(2));
            items.add(sectionRow(3));
            addRows(addPrimary ? contact.getEmailList(true) : contact.getEmails());
            addRows(addPrimary ? contact.getPhoneList(true) : contact.getPhones());
            addRows(addPrimary ? contact.getUrlList(true) : contact.getUrls());
            addRows(addPrimary ? contact.getAddressList(true) : contact.getAddresses());
            addRows(contact.getDateProperties(addPrimary));
            items.add(sectionRow(4));
        }
        notifyDataSetChanged();
    }

    private static XwContactProperty sectionRow(int type) {
        XwContactProperty property = new XwContactProperty();
        property.setType(type);
        property.setEnabled(true);
        return property;
    }

    private void addRows(List properties) {
        if (properties != null) {
            for (Object property : properties) {
                items.add((XwContactProperty) property);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        XwContactProperty property = getItem(position);
        return property == null ? 0 : property.getType();
    }

    @Override
    public ContactPropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 22:
                layout = R.layout.fragment_contact_edit_item_address;
                break;
            case 2:
            case 3:
            case 4:
                layout = R.layout.fragment_contact_edit_item_name;
                break;
            default:
                layout = R.layout.fragment_contact_edit_item;
                break;
        }
        return new ContactPropertyViewHolder(context, viewType, inflater.inflate(layout, parent, false), contact, this, fileIcons);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // Holders read and write the contact they hold, so it follows the current one.
        ((ContactPropertyViewHolder) holder).setContact(contact);
        super.bindItem(holder, position);
    }

    @Override
    public void onPropertyUpdated(View v, XwContactProperty property, int adapterPosition) {
        if (listener != null) {
            listener.onPropertyChanged(v, property, adapterPosition);
        }
    }

    /**
     * The close icon of a row: the entry leaves the contact (toJson then clears it on the server).
     */
    @Override
    public void onPropertyAction(View v, XwContactProperty property, int adapterPosition) {
        if (contact == null || property == null) {
            return;
        }
        contact.deleteProperty(property);
        int index = items.indexOf(property);
        if (index >= 0) {
            removeItem(index);
        }
        if (listener != null) {
            listener.onPropertyChanged(v, property, adapterPosition);
        }
    }
}

package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;

/**
 * Dropdown of the labels a contact property can take (home, work, …); the filter always offers the
 * whole list.
 */
public class ContactLabelAdapter extends DropdownAdapter<XwContactProperty.ContactLabel> {

    public ContactLabelAdapter(Context context) {
        super(context);
    }

    public void setLabels(XwContactProperty.ContactLabel[] labels) {
        setItems(java.util.Arrays.asList(labels));
    }

    @Override
    public CharSequence labelOf(XwContactProperty.ContactLabel value) {
        return value.toDisplayName(false, this.context.getResources());
    }
}

package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;

import java.util.List;

/**
 * Dropdown of the event categories for the event edit screen; the filter always offers the whole
 * list.
 */
public class CategoryAdapter extends DropdownAdapter<XwCalendarEventProperty.Category> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    public void setCategories(List items) {
        setItems(items);
    }

    @Override
    public CharSequence labelOf(XwCalendarEventProperty.Category value) {
        return value.getLocalizedName(context.getResources());
    }
}

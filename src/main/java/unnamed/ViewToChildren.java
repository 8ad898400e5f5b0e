/*
 * Function singleton that maps a View to an iterator over its direct children, or to null for
 * views that are not ViewGroups.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewToChildren implements Function1 {
    public static final ViewToChildren INSTANCE = new ViewToChildren();

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for any argument that is not a View.
        return getChildIterator((View) value);
    }

    // Returns the iterator over the children of a view group, or null for other views.
    public final Iterator getChildIterator(View it) {
        Sequence asSequence;
        ViewGroup viewGroup;
        if (it instanceof ViewGroup) {
            viewGroup = (ViewGroup) it;
        } else {
            viewGroup = null;
        }
        // A plain View has no children, so null is returned.
        if (viewGroup == null || (asSequence = ViewGroupExtensions.asSequence(viewGroup)) == null) {
            return null;
        }
        return asSequence.iterator();
    }
}

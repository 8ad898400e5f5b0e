/*
 * Strict-mode Violation reported when a fragment is added to a view group that is not a
 * FragmentContainerView; the offending container stays readable from a public field.
 */
package unnamed;

import androidx.fragment.app.strictmode.Violation;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentContainerMismatchException extends Violation {
    public final ViewGroup container;

    public FragmentContainerMismatchException(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + container
                + " which is not a FragmentContainerView");
        this.container = container;
    }
}

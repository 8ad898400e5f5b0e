/*
 * A callback that builds a Fragment for a given container view group.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.view.ViewGroup;


public interface FragmentFactory {
    Fragment createFragment(ViewGroup container);
}

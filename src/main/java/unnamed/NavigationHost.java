package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** An activity's navigator: the screen shown now, and adding a screen to a container. */
public interface NavigationHost {

    <T extends Fragment> T currentFragment();

    /**
     * Shows the fragment in the container with the transition, added on top or replacing what is
     * there, and on the back stack under its class name.
     */
    void addFragment(Fragment fragment, FragmentManager manager, int containerId, int transition, FragmentNavigator.Operation operation);
}

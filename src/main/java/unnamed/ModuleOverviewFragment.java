package unnamed;

/**
 * A root screen of the module overview: the dashboard or the module grid. MainActivity puts one
 * of them at the bottom of the stack, and the back key closes the app while it is on top.
 */
public abstract class ModuleOverviewFragment extends BaseFragment {

    @Override
    public boolean isTopLevel() {
        return true;
    }
}

/*
 * A full-screen accounts page that wraps an AccountListFragment without loading indicator or
 * drawer. Companion.newInstance stores the tablet flag in the arguments. onCreateView inflates a
 * frame layout and keeps its toolbar. onViewCreated then gives that toolbar a back arrow and title
 * and puts the list fragment into the child container. The toolbar field links these steps, so
 * onViewCreated relies on onCreateView having run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import de.jalrinex.komfortcloud.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountsFragment extends BasePermissionFragment {
    public static final Companion COMPANION2 = new Companion(null);
    public static final int DEFAULT_FLAGS = 8;

    /**
     * Stays null until onCreateView has inflated a layout that contains R.id.toolbar;
     * getToolbarView returns it as is.
     */
    public Toolbar toolbar;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * isTablet is stored in the arguments under TabletFragment.IS_TABLET_KEY and handed over
         * through setArguments.
         */
        public final AccountsFragment newInstance(boolean isTablet) {
            AccountsFragment fragment = new AccountsFragment();
            Bundle args = new Bundle();
            args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Static target of the navigation listener set in configureToolbar, so a back-arrow tap calls
     * navigateBack.
     */
    public static void handleNavigationClick(AccountsFragment fragment, View view) {
        fragment.navigateBack();
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> handleNavigationClick(this, view));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        if (view != null) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            return view;
        }
        return null;
    }

    @Override
    public View getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both toolbar uses are null-checked, since findViewById yields null when the layout has
        // no toolbar.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            configureToolbar(toolbar);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.setTitle(R.string.lblAccounts);
        }
        FragmentManager manager = getChildFragmentManager();
        // The child list receives this fragment's inherited isTablet value, so both lay out for
        // the same device form.
        AccountListFragment newInstance = AccountListFragment.Companion.newInstance(isTablet);
        // replace swaps out any child already in the container, and the class name as tag lets the
        // child be looked up later; commit runs asynchronously.
        manager.beginTransaction().replace(R.id.fragment_child_container, newInstance, newInstance.getClass().getName()).commit();
    }
}

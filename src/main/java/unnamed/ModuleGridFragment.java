/*
 * Fragment that shows the current user's modules in a grid, with a wallpaper header, a toolbar
 * menu and pull-to-refresh. onCreate sets up an accelerometer shake listener; onStart registers it
 * and onStop removes it, and a reported shake count above 1 starts a refresh. onCreateView finds
 * and configures the views, and onViewCreated wires the listeners, the adapter and the header
 * child fragment. On a user change, a module list loader is scheduled on a shared executor. A
 * plain thread then waits for the result and posts it to the main looper, which fills the adapter
 * and hides the progress widgets.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class ModuleGridFragment extends ModuleOverviewFragment {
    public XwRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ModuleGridAdapter adapter;
    public Toolbar toolbar;
    public FrameLayout headerContainer;
    /**
     * These are set in onCreate; onStart and onStop check sensorManager against null before using
     * it.
     */
    public SensorManager sensorManager;
    public Sensor sensor;
    public SensorShakeListener sensorListener;

    /**
     * Listeners are created once per instance as method references, so the same object is handed
     * out on every use.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = this::onModulesMenuClicked;
    public final ModuleAdapter.ModuleClickListener moduleClickListener = this::onModuleClicked;
    /**
     * Every position takes one span, so each module fills exactly one grid cell.
     */
    public final XwGridLayoutManager.SpanProvider spanSizeLookup = position -> 1;
    public final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;
    public final SensorShakeListener.ShakeCallback pageLoadCallback = this::loadNextPage;

    @NonNull
    private XwGridLayoutManager createLayoutManager() {
        final XwGridLayoutManager layoutManager = new XwGridLayoutManager(activityContext, spanSizeLookup);
        layoutManager.setColumnWidth((int) activityContext.getResources().getDimension(R.dimen.moduleItemSizeDefault));
        return layoutManager;
    }


    /**
     * Handles only the modules menu item and always consumes it, even when the context isn't a
     * MainActivity; any other item returns false so it can be handled elsewhere.
     */
    private boolean onModulesMenuClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_modules) {
            if (activityContext instanceof MainActivity) {
                ((MainActivity) activityContext).updateRightDrawer(false);
            }
            return true;
        }
        return false;
    }

    /**
     * The tablet flag is stored in the arguments Bundle, so it stays with the fragment when the
     * system recreates it.
     */
    public static ModuleGridFragment newInstance(boolean isTablet) {
        final ModuleGridFragment fragment = new ModuleGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click reaches the callback only when the callback implements ViewCallback and the module
     * is non-null; the position is ignored.
     */
    public final void onModuleClicked(@Nullable XwModule module, int position) {
        if (fragmentCallback instanceof ViewCallback) {
            if (module != null) {
                ((ViewCallback) fragmentCallback).bindModule(module, null, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sensorManager = (SensorManager) activityContext.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorShakeListener();
        sensorListener.setCallback(pageLoadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        final View view = inflater.inflate(R.layout.fragment_module_grid, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        headerContainer = view.findViewById(R.id.headerContainer);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        // Each grid item gets spacing of 16 on all four sides. Fixed size tells RecyclerView that
        // adapter changes don't alter its own size.
        recyclerView.addItemDecoration(new XwGridLayoutManager.SpacingDecoration(16, 16, 16, 16));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(createLayoutManager());

        return view;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is inflated into the toolbar itself, and its clicks go through
        // menuItemListener.
        toolbar.inflateMenu(R.menu.options_menu_modules);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        if (isTablet) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(android.R.color.transparent, activityContext.getTheme()));
        }

        // The wallpaper header is placed in headerContainer as a child fragment tagged with its
        // class name; onUserChanged finds it again by that tag.
        final FragmentManager fragmentManager = getChildFragmentManager();
        final WallpaperFragment fragment = WallpaperFragment.newInstance(null, R.drawable.wallpaper1);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(headerContainer.getId(), fragment, fragment.getClass().getName()).commit();

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The adapter is created here, after the views exist and before any load can post results
        // into it.
        adapter = new ModuleGridAdapter(activityContext, moduleClickListener);

        recyclerView.setAdapter(adapter);

        // The progress hint and bar stay visible until showLoadedModules hides them; both lookups
        // tolerate a layout without these views.
        TextView progressHintTextView = view.findViewById(R.id.lbl_progress_hint);
        if (null != progressHintTextView) {
            progressHintTextView.setVisibility(View.VISIBLE);
        }

        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }

        final ConnectivityChecker checker = new ConnectivityChecker();
        // A review request is scheduled only when the checker says it should be shown for this
        // context.
        if (checker.shouldShow(activityContext)) {
            scheduleReviewRequest(checker);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a configuration change, the layout manager is told to recompute its layout, but
        // only if it is still an XwGridLayoutManager.
        if (recyclerView.getLayoutManager() instanceof XwGridLayoutManager) {
            ((XwGridLayoutManager) recyclerView.getLayoutManager()).invalidateLayout();
        }
    }

    @Override
    public void onUserChanged(XwUser user, boolean forceRefresh) {
        super.onUserChanged(user, forceRefresh);

        // Nothing happens unless the fragment is added and has a view, because the toolbar, the
        // child fragment and the progress views all belong to that view.
        if (isAdded() && null != getView()) {
            toolbar.setTitle(user.getDisplayName());

            final Fragment fragment = getChildFragmentManager().findFragmentByTag(WallpaperFragment.class.getName());
            if (fragment instanceof WallpaperFragment) {
                ((WallpaperFragment) fragment).loadWallpaper(user, forceRefresh);
            }

            // The view is wrapped so the later main-thread step can replace it with whatever view
            // exists at that time.
            final AtomicReference<View> viewAtomicReference = new AtomicReference<>(getView());

            // The loader is scheduled on the shared executor. The new thread only blocks on its
            // future, so the main thread never waits; forceRefresh is passed on as the
            // infiniteRefresh flag.
            final Future<List<XwModule>> future =
                    XwHttpExecutorService.shared().schedule(new ModuleListLoader(activityContext, true, false, true));

            new Thread(() -> loadModulesInBackground(future, viewAtomicReference, forceRefresh, user)).start();
        }
    }

    @Override
    public void reloadCurrentUser() {
        super.reloadCurrentUser();

        // Does nothing when there is no current user; otherwise it reruns the user-change path
        // without forcing a refresh.
        final XwUser currentUser = BaseApplication.getCurrentUser();
        if (null == currentUser) {
            return;
        }

        onUserChanged(currentUser, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != sensorManager) {
            // Shakes are counted only between onStart and onStop, sampled at the UI delay rate.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onStop() {
        if (null != sensorManager) {
            // The listener is removed before super.onStop, matching its registration after
            // super.onStart.
            sensorManager.unregisterListener(sensorListener);
        }
        super.onStop();
    }

    public final void onRefresh() {
        // With a ViewCallback the refresh is handed to its onDismiss and the indicator keeps
        // spinning; otherwise the indicator is stopped at once.
        if (fragmentCallback instanceof ViewCallback) {
            ((ViewCallback) fragmentCallback).onDismiss();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFragmentAttached(FragmentManager fragmentManager, int index) {
        super.onFragmentAttached(fragmentManager, index);
    }

    public final void loadUserModules(final XwUser user) {
        // Only updates the base URLs for the user; it doesn't load or show any modules itself.
        BaseApplication.updateBaseUrls(user);
    }

    /**
     * Runs on the background thread started by onUserChanged. It waits for the loader and posts
     * the result to the main looper. Any failure, including interruption or an exception thrown by
     * the loader, is only printed, so the progress widgets stay visible.
     */
    public final void loadModulesInBackground(final Future<List<XwModule>> future,
                                              final AtomicReference<View> viewAtomicReference,
                                              final boolean infiniteRefresh,
                                              final XwUser user) {
        try {
            final List<XwModule> modules = future.get();
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showLoadedModules(viewAtomicReference, modules, infiniteRefresh, handler, user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. getView is read again, so a view destroyed during loading stops the
     * step. An empty list leaves the adapter and refresh indicator unchanged, but the progress
     * widgets are still hidden.
     */
    public final void showLoadedModules(final AtomicReference<View> viewAtomicReference,
                                        final List<XwModule> modules,
                                        final boolean infiniteRefresh,
                                        final Handler handler,
                                        final XwUser user) {
        viewAtomicReference.set(getView());
        if (null != viewAtomicReference.get()) {
            if (!modules.isEmpty()) {
                adapter.setModules(modules, true);
                refreshLayout.setRefreshing(false);
            }

            final TextView progressHintTextView =
                    viewAtomicReference.get().findViewById(R.id.lbl_progress_hint);
            if (null != progressHintTextView) {
                progressHintTextView.setVisibility(View.INVISIBLE);
            }

            final ProgressBar progressBar =
                    viewAtomicReference.get().findViewById(R.id.progress_bar);
            if (null != progressBar) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (infiniteRefresh) {
                // With infiniteRefresh set, loadUserModules runs 1000 ms later on the same
                // main-thread handler.
                handler.postDelayed(() -> loadUserModules(user), 1000);
            }
        }
    }

    public final void loadNextPage(int count) {
        // Only a count above 1, with a view present, starts a refresh. The indicator is shown
        // first, then the same listener as a pull gesture runs.
        if (count > 1 && getView() != null) {
            refreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        }
    }
}

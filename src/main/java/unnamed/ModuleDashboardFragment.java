/*
 * Shows the signed-in user's dashboard as a grid of cards, with a toolbar menu, pull-to-refresh, a
 * retry button and shake-to-reload. onCreate prepares shake detection on the accelerometer.
 * onCreateView binds the views and the grid. onViewCreated wires the menu, the adapter and the
 * initial progress state, and onResume and onPause add and remove the shake listener.
 * onUserChanged titles the toolbar and schedules a background load whose callback either fills the
 * adapter or shows a failure hint and the retry button. Card taps go to the host callback when it
 * is a ViewCallback; view fields stay null until the view exists, so each use checks them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.loadingindicator.LoadingIndicator;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ModuleDashboardFragment displays the module dashboard of the current user.
 */
public final class ModuleDashboardFragment
        extends
        ModuleOverviewFragment {

    /**
     * Shared factory instance. The constructor that takes a marker just forwards to the
     * no-argument one.
     */
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores isTablet in the argument bundle under TabletFragment.IS_TABLET_KEY rather than in
         * a field, so the flag comes back with the arguments when the system recreates the
         * fragment.
         */
        public final ModuleDashboardFragment newInstance(boolean isTablet) {
            ModuleDashboardFragment fragment = new ModuleDashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory() {
        }
    }

    public static final int DEFAULT_SPAN = 8;

    /**
     * Bound in onCreateView. These stay null before that call, or when the layout lacks the id,
     * which is why every use checks for null.
     */
    public Toolbar toolbar;
    public SwipeRefreshLayout refreshLayout;
    public XwRecyclerView recyclerView;
    /**
     * Created in onViewCreated, so it is null during onCreateView and in any callback that fires
     * before then.
     */
    public ModuleCardAdapter adapter;

    /**
     * Set up in onCreate. shakeDetector is registered for accelerometer events in onResume,
     * removed in onPause, and reports shakes through sensorListener.
     */
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public SensorShakeListener shakeDetector;

    /**
     * Listeners are kept as fields so that the same instances are handed to the toolbar, the grid
     * and the refresh layout; each forwards to a static helper further down.
     */
    public final Toolbar.OnMenuItemClickListener menuListener = item -> handleMenuItem(this, item);
    /**
     * Wraps createNotificationManager; getNotificationManager reads it through getValue.
     */
    public final ValueHolder6 notificationManagerLazy = LazyFactory.create(() -> createNotificationManager(this));
    public final XwGridLayoutManager.SpanProvider spanSizeLookup = position -> getSpanSize(this, position);

    /**
     * Routes card events from the adapter. Taps go to the host when fragmentCallback is a
     * ViewCallback, while edits and moves are written back into the adapter.
     */
    public final ModuleCardAdapter.ItemListener moduleListener = new ModuleCardAdapter.ItemListener() {

        @Override
        public void onItemClick(
                View view,
                XwModuleDashboardItem item,
                int position
        ) {
            // getClass on a null view throws NullPointerException, so a null view fails here
            // before anything else runs.
            view.getClass();
            // A tap is dropped unless the host callback is a ViewCallback and the item has a
            // module. The item's args are passed along with the module.
            if (!(fragmentCallback instanceof ViewCallback)) {
                return;
            }
            if ((item != null ? item.getModule() : null) == null) {
                return;
            }

            final ViewCallback callback;
            if (fragmentCallback instanceof ViewCallback) {
                callback = (ViewCallback) fragmentCallback;
            } else {
                callback = null;
            }
            if (callback != null) {
                callback.bindModule(item.getModule(), item.getArgs(), view);
            }
        }

        @Override
        public void onModuleClick(
                View view,
                XwModuleDashboardItem item,
                int position,
                XwModule module
        ) {
            view.getClass();
            if (!(fragmentCallback instanceof ViewCallback)) {
                return;
            }
            // Unlike onItemClick, this passes the module supplied by the adapter and no args.
            if (item == null || module == null) {
                return;
            }

            final ViewCallback callback;
            if (fragmentCallback instanceof ViewCallback) {
                callback = (ViewCallback) fragmentCallback;
            } else {
                callback = null;
            }
            if (callback != null) {
                callback.bindModule(module, null, view);
            }
        }

        @Override
        public void onItemAction(XwModuleDashboardItem item, int position) {
            // Stores the changed item at its position and redraws that card. Nothing happens while
            // recyclerView is null. Change animations are turned off in onCreateView, so the
            // redraw has no cross-fade.
            item.getClass();
            if (recyclerView != null) {
                ModuleCardAdapter cardAdapter = ModuleDashboardFragment.this.adapter;
                if (cardAdapter != null) {
                    cardAdapter.updateItem(position, item);
                }

                RecyclerView.Adapter<?> adapterSelection = ModuleDashboardFragment.this.adapter;
                if (adapterSelection != null) {
                    adapterSelection.notifyItemChanged(position);
                }
            }
        }

        @Override
        public void onItemMoved(int position, XwModuleDashboardItem item) {
            // Updates the stored item at its position but, unlike onItemAction, does not notify
            // the adapter, so nothing is redrawn here.
            item.getClass();
            if (adapter != null) {
                ModuleCardAdapter local = adapter;
                if (local != null) {
                    local.updateItem(position, item);
                }
            }
        }

        /**
         * Returns the adapter item at the given position.
         */
        @Override
        public XwModuleDashboardItem getItem(int position) {
            // Returns null while the adapter does not exist yet.
            ModuleCardAdapter selection = adapter;
            if (selection != null) {
                return (XwModuleDashboardItem) selection.getItemAt(position);
            }
            return null;
        }
    };

    /**
     * Pull-to-refresh handler. reload also calls it directly for retry and for shakes.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh(this);

    /**
     * Receives the shake count from shakeDetector; reload acts only on counts above 1.
     */
    public final SensorShakeListener.ShakeCallback sensorListener = position -> onShake(this, position);

    @Override
    public void onLayoutChanged(int columns) {
        // Does nothing when there is no recycler view yet, or when its layout manager is missing.
        RecyclerView recyclerViewRes = recyclerView;
        final XwGridLayoutManager layoutManager =
                (XwGridLayoutManager) (recyclerViewRes != null ? recyclerViewRes.getLayoutManager() : null);
        if (layoutManager != null) {
            layoutManager.invalidateLayout();
        }
    }

    @Override
    public void onEntryUpdated(long id, String deviceName, Uri imageUri) {
        // The entry arguments are not used; any entry update only re-runs onPrepareOptionsMenu on
        // the toolbar menu.
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }

        Menu menu = toolbar.getMenu();
        menu.getClass();
        onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public View getToolbarView() {
        return this.toolbar;
    }

    @Override
    public boolean isReloadable() {
        return true;
    }

    @Override
    public void onReloadRequested() {
        super.onReloadRequested();
        // After the base reload, this reloads dashboard data for the current user with animate set
        // to true, so a successful load also schedules loadUser. With no signed-in user, only the
        // menu is refreshed.
        final XwUser user = BaseApplication.getCurrentUser();
        if (user != null) {
            onUserChanged(user, true);
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        menu.getClass();
        onPrepareOptionsMenu(menu);
    }

    /**
     * Updates title and toolbar menu for the user and schedules loading.
     *
     * @param user      current user
     * @param animate   passed on to the loader and triggers the delayed follow-up after a successful load
     */
    @Override
    public void onUserChanged(final XwUser user, boolean animate) {
        user.getClass();
        super.onUserChanged(user, animate);
        // The current view is captured once. The load callback looks up the progress, hint and
        // retry views in this captured view, not in whatever getView returns when the load
        // finishes.
        final AtomicReference viewRef = new AtomicReference(getView());
        // If the fragment is detached or has no view, nothing happens, and no load is scheduled
        // either.
        if (isAdded() && viewRef.get() != null) {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                Menu menu = toolbar.getMenu();
                menu.getClass();
                onPrepareOptionsMenu(menu);
                // The title is the lblDashboardHelloF format string filled with the user's display
                // name as its only argument, formatted in the default locale.
                StringCompanionObject stringFormat = StringCompanionObject.INSTANCE;
                Locale locale = Locale.getDefault();
                String string2 = requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblDashboardHelloF);
                string2.getClass();
                toolbar.setTitle(String.format(locale, string2, Arrays.copyOf(new Object[]{user.getDisplayName()}, 1)));
                toolbar.setNavigationIcon(de.jalrinex.komfortcloud.R.drawable.ic_app_button);
                // For one build flavor the tint is cleared, so the navigation icon is drawn in its
                // own colors.
                if (BaseApplication.isFlavor("vodafone")) {
                    Drawable navigationIcon = toolbar.getNavigationIcon();
                    if (navigationIcon != null) {
                        navigationIcon.setTintList(null);
                    }
                }
            }

            // The load runs on the shared executor. Its callback first checks isAdded, so it does
            // nothing once the fragment has been removed.
            XwHttpExecutorService.Companion.shared().schedule(
                    new UserLoader(requireContext(), new UserLoader.Callback() {

                        @Override
                        public void onUsersLoaded(List usersList, XwApiError xwApiError) {
                            usersList.getClass();
                            if (isAdded()) {
                                View view = (View) viewRef.get();
                                LoadingIndicator progress = null;
                                // The progress indicator and the refresh spinner stop whatever the
                                // outcome.
                                if (view != null) {
                                    progress = (LoadingIndicator) view.findViewById(R.id.progress_bar);
                                }
                                if (progress != null) {
                                    progress.setVisibility(View.INVISIBLE);
                                }
                                SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                                View view2 = (View) viewRef.get();
                                final TextView tvProgressHint = view2 != null ? view2.findViewById(R.id.lbl_progress_hint) : null;
                                // A non-null error or an empty list counts as failure. The hint
                                // switches to the failure text and stays visible, the retry button
                                // appears, and the adapter keeps its previous items.
                                if (xwApiError != null || usersList.isEmpty()) {
                                    if (tvProgressHint != null) {
                                        tvProgressHint.setText(requireHostContext().getResources().getString(R.string.lblLoginFailedUserData));
                                    }

                                    View view3 = (View) viewRef.get();
                                    final Button btnRetry = view3 != null ? view3.findViewById(R.id.btn_retry) : null;
                                    if (btnRetry != null) {
                                        btnRetry.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On success the items go to the adapter, and the hint and the
                                    // retry button are hidden.
                                    XwRecyclerView recyclerViewRes = recyclerView;
                                    if (recyclerViewRes != null) {
                                        ModuleCardAdapter adapter = ModuleDashboardFragment.this.adapter;
                                        if (adapter != null) {
                                            adapter.setItems(usersList, recyclerViewRes, false);
                                        }
                                    }

                                    View view1 = (View) viewRef.get();
                                    final TextView tvProgressHint2 = view1 != null ? view1.findViewById(R.id.lbl_progress_hint) : null;
                                    if (tvProgressHint2 != null) {
                                        tvProgressHint2.setVisibility(View.INVISIBLE);
                                    }

                                    View view4 = (View) viewRef.get();
                                    final Button btnRetry2 = view4 != null ? view4.findViewById(R.id.btn_retry) : null;
                                    if (btnRetry2 != null) {
                                        btnRetry2.setVisibility(View.INVISIBLE);
                                    }

                                    // With animate set, loadUser runs 1000 ms later on the view's
                                    // message queue. It is skipped if the captured view is null.
                                    if (animate) {
                                        View view2x = (View) viewRef.get();
                                        if (view2x != null) {
                                            view2x.postDelayed(() -> loadUser(ModuleDashboardFragment.this, user), 1000L);
                                        }
                                    }
                                }
                            }
                        }
                    }, animate, new ArrayList())
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // Type 1 is Sensor.TYPE_ACCELEROMETER. accelerometer stays null if there is no sensor
        // manager.
        accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(1) : null;
        shakeDetector = new SensorShakeListener();
        // Shakes are delivered to sensorListener, which calls onShake.
        shakeDetector.setCallback(sensorListener);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        layoutInflater.getClass();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(
                R.layout.fragment_module_dashboard,
                container,
                false
        );
        if (view == null) {
            return null;
        }
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (XwRecyclerView) view.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new XwGridLayoutManager.SpacingDecoration(
                    0,
                    0,
                    0,
                    0
            ));
        }
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(false);
        }
        // Change animations are off and take zero time, so notifyItemChanged from onItemAction
        // replaces a card in place.
        androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0L);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(itemAnimator);
        }

        if (recyclerView != null) {
            // Only the layout manager is set here; the adapter is attached in onViewCreated.
            recyclerView.setLayoutManager(createLayoutManager());
        }
        return view;
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so shakes are not detected while the fragment
        // is paused.
        SensorManager sensorManagerRes = sensorManager;
        if (sensorManagerRes != null) {
            sensorManagerRes.unregisterListener(shakeDetector);
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The modules item needs a signed-in user. Both notification items need
        // NOTIFICATIONS_ENABLED and a user, and both are always disabled. When active
        // notifications can be read, the plain item stays visible only with none active and the
        // unread item only with some active. For example, with a user, the flag on and 3 active
        // notifications, menu_notifications is hidden and menu_notifications_unread is shown.
        menu.getClass();
        MenuItem module = menu.findItem(R.id.menu_modules);
        if (module != null) {
            module.setVisible(BaseApplication.getCurrentUser() != null);
        }
        MenuItem notifications = menu.findItem(R.id.menu_notifications);
        if (notifications != null) {
            notifications.setVisible(
                    BuildFlags.NOTIFICATIONS_ENABLED
                            && BaseApplication.getCurrentUser() != null
            );
            notifications.setEnabled(false);
        }
        MenuItem notificationsUnread = menu.findItem(R.id.menu_notifications_unread);
        if (notificationsUnread != null) {
            notificationsUnread.setVisible(
                    BuildFlags.NOTIFICATIONS_ENABLED
                            && BaseApplication.getCurrentUser() != null
            );
            notificationsUnread.setEnabled(false);
        }
        // If the notification manager or its active list is unavailable, the visibility set above
        // stands, so both notification items can be visible at once.
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            return;
        }

        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if (activeNotifications == null) {
            return;
        }

        if (notifications != null) {
            notifications.setVisible(notifications.isVisible() && activeNotifications.length == 0);
        }

        if (notificationsUnread != null) {
            notificationsUnread.setVisible(
                    notificationsUnread.isVisible() && activeNotifications.length > 0
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensorManagerRes = sensorManager;
        if (sensorManagerRes != null) {
            // Delay constant 2 is SensorManager.SENSOR_DELAY_UI.
            sensorManagerRes.registerListener(shakeDetector, accelerometer, 2);
        }
        // The menu is re-evaluated on every resume so it matches the current user and the active
        // notifications.
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        menu.getClass();
        onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);

        // The menu is inflated before the click listener is set and before onPrepareOptionsMenu
        // below, which looks up its items by id.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.inflateMenu(de.jalrinex.komfortcloud.R.menu.options_menu_dashboard);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.setOnMenuItemClickListener(menuListener);
        }
        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
        }
        SwipeRefreshLayout swipeRefreshLayout2 = refreshLayout;
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setColorSchemeResources(de.jalrinex.komfortcloud.R.color.colorAccent);
        }

        // The adapter is created here, after onCreateView has bound recyclerView, and receives
        // card events through moduleListener.
        final ModuleCardAdapter createdAdapter = new ModuleCardAdapter(requireContext(), moduleListener);
        adapter = createdAdapter;
        RecyclerView recyclerViewRes = recyclerView;
        if (recyclerViewRes != null) {
            recyclerViewRes.setAdapter(createdAdapter);
        }

        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 != null) {
            Menu menu = toolbar3.getMenu();
            menu.getClass();
            onPrepareOptionsMenu(menu);
        }

        // Initial state: the hint and the progress indicator are visible until the load callback
        // in onUserChanged hides them.
        final TextView tvProgressHint = view.findViewById(R.id.lbl_progress_hint);
        if (tvProgressHint != null) {
            tvProgressHint.setVisibility(View.VISIBLE);
        }

        final LoadingIndicator progress = view.findViewById(R.id.progress_bar);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        final Button btnRetry = view.findViewById(R.id.btn_retry);
        if (btnRetry != null) {
            // Retry goes through reload with 2, which passes its count check.
            btnRetry.setOnClickListener(v -> onRetryClick(this, v));
        }
        ConnectivityChecker connectivityChecker = new ConnectivityChecker();
        // scheduleReviewRequest is called only when the connectivity check returns true.
        if (connectivityChecker.check(requireContext())) {
            scheduleReviewRequest(connectivityChecker);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getClass();
        // Ctrl+Home opens help, N starts a new email message and F5 reloads. Each returns true to
        // consume the key, and other keys go to the base class.
        if (isCtrlHomeKey(keyCode, event)) {
            openHelpDialog();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_N) {
            MessagingHelper messagingHelper = new MessagingHelper(requireContext());
            // With MESSAGE_ACTIONS_ENABLED the templated CREATE path is used, otherwise the plain
            // send with action 1. Both paths cast the host activity to MainActivity, which throws
            // ClassCastException under any other activity.
            if (BuildFlags.MESSAGE_ACTIONS_ENABLED) {
                FragmentActivity localFragmentHost = requireActivity();
                localFragmentHost.getClass();
                messagingHelper.sendTemplateMessage(
                        (MainActivity) localFragmentHost,
                        MessageAction.CREATE,
                        MessageType.EMAIL,
                        null,
                        null,
                        null
                );
            } else {
                FragmentActivity localFragmentHost = requireActivity();
                localFragmentHost.getClass();
                messagingHelper.sendMessage(
                        (MainActivity) localFragmentHost,
                        1,
                        MessageType.EMAIL,
                        null,
                        null
                );
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F5) {
            onReloadRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the grid layout manager with the dashboard item size as column width.
     */
    public final XwGridLayoutManager createLayoutManager() {
        // The column width comes from dashboardGridItemSize. getDimension returns pixels as a
        // float and the cast truncates, so for example 120.75 px becomes 120.
        XwGridLayoutManager gridLayoutManager = new XwGridLayoutManager(
                requireContext(),
                spanSizeLookup
        );
        gridLayoutManager.setColumnWidth(
                (int) requireContext().getResources().getDimension(de.jalrinex.komfortcloud.R.dimen.dashboardGridItemSize)
        );
        return gridLayoutManager;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) this.notificationManagerLazy.getValue();
    }

    public static boolean handleMenuItem(ModuleDashboardFragment this_, MenuItem item) {
        // Only the modules item is handled. It returns true even when the context is not a
        // MainActivity, so the click is consumed without any drawer call.
        if (item != null && item.getItemId() == R.id.menu_modules) {
            if (this_.requireContext() instanceof MainActivity) {
                Context context = this_.requireContext();
                context.getClass();
                ((MainActivity) context).updateRightDrawer(false);
            }
            return true;
        }
        return false;
    }

    public static NotificationManager createNotificationManager(ModuleDashboardFragment this_) {
        // "notification" is Context.NOTIFICATION_SERVICE. A null service throws
        // NullPointerException at getClass.
        Object systemService = this_.requireContext().getSystemService("notification");
        systemService.getClass();
        return (NotificationManager) systemService;
    }

    public static int getSpanSize(ModuleDashboardFragment this_, int position) {
        // Falls back to a span count of 1 without an XwGridLayoutManager, and to a span size of 1
        // without an adapter. Otherwise the adapter decides from the span count and the position.
        int spanCount = 1;
        RecyclerView recyclerViewRes = this_.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerViewRes != null ? recyclerViewRes.getLayoutManager() : null;
        if (layoutManager instanceof XwGridLayoutManager) {
            spanCount = ((XwGridLayoutManager) layoutManager).getSpanCount();
        }
        ModuleCardAdapter localAdapter = this_.adapter;
        return localAdapter != null
                ? localAdapter.getSpanSize(spanCount, position)
                : 1;
    }

    public static void onRefresh(ModuleDashboardFragment this_) {
        // With a ViewCallback host, the refresh is handed to its onDismiss and the spinner is left
        // as it is. Otherwise the spinner is simply stopped, since no load starts here.
        AccountCallback callback = this_.fragmentCallback;
        if (callback instanceof ViewCallback) {
            ((ViewCallback) callback).onDismiss();
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this_.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public static final void onRetryClick(ModuleDashboardFragment this_, View view) {
        this_.reload(2);
    }

    public static void onShake(ModuleDashboardFragment this_, int shakeSize) {
        // A single shake (count 1) is ignored by reload; a count of 2 or more triggers it.
        this_.reload(shakeSize);
    }

    private final void reload(int shakeSize) {
        // Needs a count above 1 and a live view. It hides retry, shows the refresh spinner, then
        // runs the same path as pull-to-refresh.
        if (shakeSize > 1 && getView() != null) {
            View view = getView();
            if (view != null) {
                Button btnRetry = (Button) view.findViewById(de.jalrinex.komfortcloud.R.id.btn_retry);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.INVISIBLE);
                }
            }
            SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            refreshListener.onRefresh();
        }
    }

    private static final void loadUser(ModuleDashboardFragment this_, XwUser user) {
        // Runs 1000 ms after a successful animated load and passes the user to
        // BaseApplication.updateBaseUrls.
        BaseApplication.updateBaseUrls(user);
    }
}

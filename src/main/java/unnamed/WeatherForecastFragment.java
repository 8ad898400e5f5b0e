/*
 * Shows the weather for one module: a header with current conditions, a forecast list, and a
 * bottom sheet with floating buttons. onCreate reads the module id and uid from the arguments and
 * looks up the module for the current user. onCreateView finds the toolbar, list and layer stack,
 * and onViewCreated wires them together before calling loadWeather. loadWeather asks a lazily
 * built WeatherLoader for CURRENT and DAY forecasts, and weatherCallback routes each result to the
 * header or the list. sheetOpen and sheetOffset are shared by sheetCallback, buttonClickListener
 * and isBackPressHandled to track the bottom sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwStackedActionButtonWidget;

import java.util.ArrayList;
import java.util.Locale;

public class WeatherForecastFragment extends BasePermissionFragment {

    /**
     * The keys take the class's simple name as a prefix, giving
     * "WeatherForecastFragment.module_id" and "WeatherForecastFragment.module_uid". newInstance
     * writes them and onCreate reads them back.
     */
    public static final String MODULE_ID_KEY = WeatherForecastFragment.class.getSimpleName() + ".module_id";
    public static final String MODULE_UID_KEY = WeatherForecastFragment.class.getSimpleName() + ".module_uid";

    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;

    public XwRecyclerView forecastList;

    public FloatingActionButton expandButton;
    public FloatingActionButton collapseButton;
    public FloatingActionButton layersButton;

    public XwStackedActionButtonWidget layerButtons;

    public BottomSheetBehavior bottomSheet;

    public WeatherLoader weatherLoader;
    public WeatherForecastAdapter forecastAdapter;

    /**
     * Set true when the sheet reaches EXPANDED and false on COLLAPSED or on a back-press collapse.
     * While it is true, any drag or settle is pushed back to EXPANDED.
     */
    public boolean sheetOpen;
    /**
     * Holds the last slide offset seen by onSlide, so the next offset can be compared with it to
     * tell the direction of movement.
     */
    public float sheetOffset;

    public long userId;
    public long moduleId;
    public String moduleUid;
    public XwModule module;

    public static WeatherForecastFragment newInstance(boolean isTablet, long moduleId, String moduleUid, XwModule.Permissions permissions) {

        WeatherForecastFragment fragment = new WeatherForecastFragment();

        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(MODULE_ID_KEY, moduleId);
        args.putString(MODULE_UID_KEY, moduleUid);

        fragment.setArguments(args);

        return fragment;
    }

    private void onNavigationClick(View view) {
        navigateBack();
    }

    /**
     * Returns true for the two handled items so the toolbar treats them as consumed. menu_modules
     * only acts when the host is a MainActivity.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_modules:
                if (activityContext instanceof MainActivity) {
                    ((MainActivity) activityContext).updateRightDrawer(false);
                }
                return true;
            case R.id.menu_refresh:
                loadWeather();
                return true;
        }

        return false;
    }

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Example: a previous offset of 0.3 and a new one of 0.7 means up is true and the
            // offset is past 0.5, so the collapse button is shown. Moving down at any offset shows
            // the expand button, while moving up below 0.5 changes nothing.
            boolean up = sheetOffset < slideOffset;
            sheetOffset = slideOffset;
            try {
                if (slideOffset > 0.5f && up) {
                    expandButton.hide();
                    collapseButton.show();
                } else if (!up) {
                    expandButton.show();
                    collapseButton.hide();

                    if (layersButton.isShown() && layersButton.isExpanded()) {
                        layerButtons.collapse();
                    }
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException from the button calls is printed and the slide carries
                // on, so the callback never throws.
                e.printStackTrace();
            }
        }

        @Override
        public void onStateChanged(View sheetView, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_SETTLING:
                    // keep the sheet expanded while it is marked as open
                    if (sheetOpen) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    // On each collapse the peek height is reset to the default dimension.
                    bottomSheet.setPeekHeight((int) getResources().getDimension(R.dimen.default_bottom_sheet_peek_height));
                    sheetOpen = false;
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    sheetOpen = true;
                    break;
            }
        }
    };

    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Clicks are dispatched by view id. Collapse goes through isBackPressHandled, which
            // collapses the sheet only while it is expanded or settling.
            switch (view.getId()) {
                case R.id.btn_collapse:
                    isBackPressHandled();
                    break;
                case R.id.btn_expand:
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case R.id.btn_layers:

                    if (!layerButtons.isExpanded()) {

                        layerButtons.expand();

                    } else {
                        layerButtons.collapse();
                    }
                    break;
            }
        }
    };

    public final WeatherForecastAdapter.OnItemClickListener forecastClickListener = new WeatherForecastAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without a current user, module stays null, so loadWeather always
        // takes its error branch.
        Bundle args = getArguments();
        if (args != null) {
            moduleId = args.getLong(MODULE_ID_KEY, 13L);
            moduleUid = args.getString(MODULE_UID_KEY);

            XwUser user = BaseApplication.getCurrentUser();
            if (user != null) {
                userId = user.getId();
                // The module is looked up by uid and user id; moduleId plays no part in the
                // lookup.
                module = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), moduleUid, user.getId());
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views found here are used without null checks in onViewCreated, so they must exist
        // in this layout.
        View view = inflater.inflate(R.layout.fragment_weather, null);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        forecastList = (XwRecyclerView) view.findViewById(R.id.forecast_list);

        layerButtons = (XwStackedActionButtonWidget) view.findViewById(R.id.btn_stack_layers);

        return view;
    }

    @Override
    public void setContentOffset(int offset) {
        // Pads left and right by the same offset and leaves top and bottom at zero.
        forecastList.setPadding(offset, 0, offset, 0);
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void loadUserAsync(XwUser user, boolean forceReload) {
        // Ignores both user and forceReload and delegates to openNewModule.
        openNewModule();
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public boolean isBackPressHandled() {

        // Returns false and defers to the base class when bottomSheet is still null, that is,
        // before onViewCreated has run.
        if (bottomSheet != null && (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheet.getState() == BottomSheetBehavior.STATE_SETTLING)) {
            // sheetOpen is cleared before setState. Otherwise the SETTLING state that the collapse
            // triggers would send the sheet back to EXPANDED in onStateChanged.
            sheetOpen = false;
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }

        return super.isBackPressHandled();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu is inflated before the listener is set and before onPrepareOptionsMenu runs, so
        // the items exist by then.
        toolbar.inflateMenu(R.menu.options_menu_weather);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);

        onPrepareOptionsMenu(toolbar.getMenu());

        // The title is null when the module is missing. A CURRENT result later replaces it with
        // the weather data's title.
        toolbar.setTitle(module == null ? null : module.getName());

        // The adapter starts with an empty list and is filled only by a DAY result.
        forecastAdapter = new WeatherForecastAdapter(activityContext, new ArrayList<>());
        forecastAdapter.setListener(forecastClickListener);

        forecastList.setLayoutManager(new LinearLayoutManager(activityContext));
        forecastList.setItemAnimator(new DefaultItemAnimator());
        forecastList.setAdapter(forecastAdapter);

        // BottomSheetBehavior.from throws an IllegalArgumentException unless R.id.bottom_sheet is
        // a CoordinatorLayout child with a BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));
        bottomSheet.addBottomSheetCallback(sheetCallback);
        bottomSheet.setPeekHeight((int) getResources().getDimension(R.dimen.default_bottom_sheet_peek_height));
        sheetOpen = false;

        expandButton = (FloatingActionButton) view.findViewById(R.id.btn_expand);
        // All three buttons start GONE. onSlide later shows or hides the expand and collapse
        // buttons.
        expandButton.setVisibility(View.GONE);
        expandButton.setOnClickListener(buttonClickListener);

        collapseButton = (FloatingActionButton) view.findViewById(R.id.btn_collapse);
        collapseButton.setVisibility(View.GONE);
        collapseButton.setOnClickListener(buttonClickListener);

        layersButton = (FloatingActionButton) view.findViewById(R.id.btn_layers);
        layersButton.setVisibility(View.GONE);
        layersButton.setOnClickListener(buttonClickListener);

        // Buttons are added before attach anchors the stack to layersButton, opening upward. Item
        // clicks reach buttonClickListener, which acts only on btn_expand, btn_collapse and btn_layers.
        layerButtons.addButton(R.id.btn_layer_wind, R.drawable.ic_weather_wind, getResources().getString(R.string.lblWeatherWind));
        layerButtons.addButton(R.id.btn_layer_precipitation, R.drawable.ic_weather_precipitation, getResources().getString(R.string.lblWeatherPrecipitation));
        layerButtons.addButton(R.id.btn_layer_temperature, R.drawable.ic_weather_temperature, getResources().getString(R.string.lblWeatherTemperature))
                .attach(layersButton, XwStackedActionButtonWidget.Direction.UP, buttonClickListener);

        // Called last because the error branch uses bottomSheet, and the callback uses the
        // toolbar, the adapter and the views set up above.
        loadWeather();
    }

    public final Toolbar.OnMenuItemClickListener menuItemListener = this::onMenuItemSelected;

    /**
     * The loader is built on first use with weatherCallback attached, and the same instance is
     * reused after that.
     */
    public final WeatherLoader getWeatherLoader() {
        if (weatherLoader != null) return weatherLoader;

        weatherLoader = new WeatherLoader(activityContext);
        weatherLoader.setCallback(weatherCallback);

        return weatherLoader;
    }

    /**
     * Online, progress is shown and both CURRENT and DAY are requested; only a DAY result hides
     * progress again. Offline or without a module, the sheet is hidden and an error toast is shown.
     */
    public final void loadWeather() {
        // Both a network connection and a resolved module are required; if either is missing, the
        // request is never made.
        if (NetworkUtils.isOnline(activityContext) && module != null) {
            setProgressVisible(true);
            getWeatherLoader().setSyncTimestamp(System.currentTimeMillis());
            // Requests the current conditions and the daily forecast in one call. Each result
            // comes back separately through weatherCallback with its ForecastType.
            getWeatherLoader().load(true, module.getLocation(), WeatherForecast.ForecastType.CURRENT, WeatherForecast.ForecastType.DAY);
        } else {
            setProgressVisible(false);
            // With no data to show, the sheet is hidden completely instead of being collapsed.
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

            Toast.makeText(activityContext, getResources().getString(R.string.lblWeatherDataError), Toast.LENGTH_SHORT).show();
        }
    }

    public final WeatherCallback weatherCallback = new WeatherCallback() {
        @Override
        public void onWeatherLoaded(WeatherData weatherData, WeatherForecast.ForecastType type, boolean showErrors, XwApiError apiError) {

            // getView returns null once the view has been destroyed, so late results must not
            // touch views.
            View view = getView();
            // Results that arrive after the view is gone are dropped; a result with no data ends
            // progress and reports the error.
            if (view == null) return;
            if (weatherData == null) {
                setProgressVisible(false);
                // The third argument is fromCache (WeatherLoader), false on every failure.
                if (apiError != null) {
                    Toast.makeText(activityContext, getResources().getString(R.string.lblWeatherDataError), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            WeatherForecast weatherItem;

            // CURRENT fills the header and DAY fills the list and ends progress. Any other type is
            // ignored, so progress stays on until a DAY result or a null result arrives.
            switch (type) {
                case CURRENT:

                    toolbar.setTitle(weatherData.getTitle());

                    // The first item is taken as the current conditions.
                    weatherItem = weatherData.getItem(0);

                    // -273 marks missing weather data
                    if (weatherItem.getDewPoint() == -273) {
                        Toast.makeText(activityContext, getResources().getString(R.string.lblWeatherDataError), Toast.LENGTH_SHORT).show();
                    } else {
                        ((ImageView) view.findViewById(R.id.wallpaper_view)).setImageResource(weatherItem.getWindGust());
                        ((TextView) view.findViewById(R.id.lbl_temperature)).setText(String.format(Locale.getDefault(), "%.0f°", weatherItem.getDewPoint()));
                        ((TextView) view.findViewById(R.id.lbl_conditions)).setText(weatherItem.getConditionRes());
                        ((ImageView) view.findViewById(R.id.icon_conditions)).setImageResource(weatherItem.getIconRes());
                        ((TextView) view.findViewById(R.id.lbl_wind_speed)).setText(String.format(Locale.getDefault(), "%.1fkm/h", weatherItem.getWindSpeedKmh()));
                        ((TextView) view.findViewById(R.id.lbl_wind_dir)).setText(weatherItem.getCompassDirection());
                        ((TextView) view.findViewById(R.id.lbl_humidity)).setText(String.format(Locale.getDefault(), "%.0f%%", weatherItem.getCloudCover()));
                        // setRotation takes degrees, so the value is applied as a clockwise
                        // rotation in degrees.
                        view.findViewById(R.id.icon_compass).setRotation(weatherItem.getOppositeWindDirection());
                    }
                    break;
                case DAY:

                    // The list is replaced as a whole, and notifyDataSetChanged redraws every row.
                    forecastAdapter.setForecasts(weatherData.getItems());
                    forecastAdapter.notifyDataSetChanged();
                    setProgressVisible(false);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Does nothing without a view. GONE, rather than INVISIBLE, also frees the indicator's layout
     * space.
     */
    public final void setProgressVisible(boolean visible) {
        View view = getView();
        if (view == null) return;

        view.findViewById(R.id.activity_indicator).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

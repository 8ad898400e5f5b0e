/*
 * Fills a dashboard card with the current weather for the module's location. bindCard starts a
 * WeatherLoader unless the load mode is NONE. The result comes back through weatherCallback into
 * updateWeather, which fills the card's views from the first forecast item or shows an error
 * state.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Locale;

public class WeatherViewHolder  extends CardBinder
{
    /**
     * One callback is kept per holder, so every loader started by bindCard reports back to this
     * same holder.
     */
    public final WeatherCallback weatherCallback = (data, type, fromCache, error) -> updateWeather(data, type, fromCache, error);

    public WeatherViewHolder(View itemView, ModuleCardAdapter.ItemListener listener)
    {
        super(itemView, listener);
        // The overlay icon starts invisible and is faded in only when valid data arrives.
        overlayIconView.setAlpha(0);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode)
    {
        // Mode NONE starts no load, so the views keep whatever they last showed.
        if (mode != LoadMode.NONE)
        {
            WeatherLoader weatherLoader = new WeatherLoader(context);
            weatherLoader.setCallback(this.weatherCallback);
            // Only REMOTE passes true; any other mode apart from NONE passes false. Only the
            // current forecast type is requested.
            weatherLoader.load(mode == LoadMode.REMOTE, item.getModule().getLocation(), WeatherForecast.ForecastType.CURRENT);
        }
    }

    /**
     * Loaders are not tracked, so there is nothing to cancel; late results are filtered out in
     * updateWeather by the tag check instead.
     */
    @Override
    public void unbindCard(XwModuleDashboardItem item, Context context)
    {
    }

    public final void updateWeather(WeatherData data, WeatherForecast.ForecastType forecastType, boolean fromCache, XwApiError error)
    {
        // ignore results that arrive after the view was rebound to another item
        if (item != null && item.getKey().equals(itemView.getTag()))
        {
            // -273 marks a missing temperature
            if (data != null && data.getSize() != 0 && data.getItem(0).getDewPoint() != -273.0F)
            {
                // Only the first forecast item is shown.
                WeatherForecast weatherItem = data.getItem(0);

                iconView.setImageResource(weatherItem.getIconRes());
                // The overlay image resource comes from getWindGust.
                overlayIconView.setImageResource(weatherItem.getWindGust());
                overlayIconView.animate().alpha(1).start();
                summaryView.setText(data.getSummary());
                // The temperature is formatted with no decimals in the default locale, with
                // half-up rounding, so 21.6 shows as "22°C".
                temperatureView.setText(String.format(Locale.getDefault(), "%.0f°C", weatherItem.getDewPoint()));
                conditionView.setText(context.getResources().getString(weatherItem.getConditionRes()));
                // Example: a maximum of 24.4 and a minimum of 12.5 give "H 24°C / T 13°C".
                rangeView.setText(String.format(Locale.getDefault(), "H %.0f°C / T %.0f°C", weatherItem.getMaxTemp(), weatherItem.getMinTemp()));
            }
            else
            {
                // Reached for null data, empty data or the missing-temperature marker. The summary
                // and temperature views keep their earlier text here.
                conditionView.setText(context.getResources().getString(R.string.lblWeatherDataError));
                rangeView.setText("");
                iconView.setImageResource(R.drawable.va_ic_info_black_32dp);
            }

        }
    }
}

/*
 * Shows weather forecasts in a RecyclerView between a header row and a footer row, and those two
 * rows show only a title. getItemCount adds the two extra rows and getItemViewType labels each
 * position. onCreateViewHolder picks a layout from that label, and getForecast maps the position
 * back to a forecast for ForecastViewHolder.bind. setForecasts changes the constructor's list in
 * place, and each holder copies the listener when it is created.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<WeatherForecast> forecasts;
    public OnItemClickListener listener;

    public WeatherForecastAdapter(Context context, List<WeatherForecast> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so header and footer still show; three forecasts give five
        // rows.
        int localCount = forecasts == null ? 0 : forecasts.size();
        // one extra row at the top and one at the bottom
        return 2 + localCount;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // 253: first row, 255: last row, 254: forecast rows
        if (position == getItemCount() - 1) {
            // The last-row test runs first, but the count is never below 2, so it can't overlap
            // position 0; with one forecast, positions 0, 1 and 2 give 253, 254 and 255.
            return 255;
        }
        else if (position == 0) {
            return 253;
        }

        return 254;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a ForecastViewHolder for every view
        // type.
        bindHolder((ForecastViewHolder) viewHolder, position);
    }

    public WeatherForecast getForecast(int position) {
        if (forecasts == null) {
            return null;
        }

        // The header shifts the list by one; with three forecasts, position 3 reads index 2 and
        // position 4, the footer, yields null.
        return getItemViewType(position) == 254 ? forecasts.get(position - 1) : null;
    }

    public void bindHolder(ForecastViewHolder holder, int position) {
        holder.bind(getForecast(position), context.getResources());
    }

    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;

        // Types 253 and 255 share the provider layout, and any other value takes the forecast
        // layout.
        switch (viewType) {
            case 253:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_weather_provider, viewGroup, false);
                break;

            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_weather_forecast, viewGroup, false);
                break;

            case 255:
                // The footer also gets a blank, full-width view, 256 px tall with a 96 px top
                // margin; the cast needs the layout's root to be a ViewGroup.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_weather_provider, viewGroup, false);
                View spaceView = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 256);
                params.topMargin = 96;
                ((ViewGroup)v).addView(spaceView, params);
                break;
        }

        return new ForecastViewHolder(v, context, listener);
    }

    public void setForecasts(Collection<WeatherForecast> items) {
        // Clears first, so null or an empty collection leaves the list empty; nothing notifies the
        // adapter here, so the caller must signal the change.
        forecasts.clear();

        if (items != null && !items.isEmpty()) {
            forecasts.addAll(items);
        }
    }

    /**
     * Holders created before this call keep the old listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public static class ForecastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView conditionView;
        public final ImageView compassView;
        public final OnItemClickListener listener;
        public final Context context;
        public TextView dateView;
        public TextView dayView;
        public TextView precipitationView;
        public TextView humidityView;
        public TextView pressureView;
        public TextView minTempView;
        public TextView maxTempView;
        public TextView titleView;
        public TextView windSpeedView;
        public TextView windDirView;

        public ForecastViewHolder(View v, Context context, OnItemClickListener listener) {
            super(v);

            this.context = context;
            this.listener = listener;
            titleView = v.findViewById(R.id.lbl_title);
            dateView = v.findViewById(R.id.lbl_date);
            dayView = v.findViewById(R.id.lbl_day);
            conditionView = v.findViewById(R.id.icon_conditions);

            minTempView = v.findViewById(R.id.lbl_temp_min);
            maxTempView = v.findViewById(R.id.lbl_temp_max);
            precipitationView = v.findViewById(R.id.lbl_precipitation);
            humidityView = v.findViewById(R.id.lbl_humidity);
            pressureView = v.findViewById(R.id.lbl_air_pressure);
            windSpeedView = v.findViewById(R.id.lbl_wind_speed);
            windDirView = v.findViewById(R.id.lbl_wind_dir);
            compassView = v.findViewById(R.id.icon_compass);

            v.setOnClickListener(this);
        }

        public void bind(WeatherForecast weatherItem, Resources resources) {
            if (weatherItem == null) {
                // Position 0 is the header and shows the location hint; any other title-only row
                // shows the source text, and only titleView is touched.
                if (this.getBindingAdapterPosition() == 0) {
                    titleView.setText(resources.getString(R.string.lblWeatherLocationHint));
                } else {
                    titleView.setText(String.format(resources.getString(R.string.lblWeatherSourceF), "openweathermap.com"));
                }
                return;
            }

            // Formats day and month first, e.g. "05.03", and then applyPattern reuses the
            // formatter for the short weekday name.
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            // The timestamp is read as seconds; the L suffix keeps the product in long, so
            // 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
            cal.setTimeInMillis(weatherItem.getTimestamp() * 1000L);
            Date date = cal.getTime();

            dateView.setText(sdf.format(date));

            sdf.applyPattern("EEE");
            dayView.setText(sdf.format(date));
            conditionView.setImageResource(weatherItem.getIconRes());
            precipitationView.setText(String.format(Locale.getDefault(), "%.1fmm", weatherItem.getHumidity()));
            humidityView.setText(String.format(Locale.getDefault(), "%.0f%%", weatherItem.getCloudCover()));
            pressureView.setText(String.format(Locale.getDefault(), "%.0fhPa", weatherItem.getTemperature()));
            maxTempView.setText(String.format(Locale.getDefault(), "%.0f°", weatherItem.getMaxTemp()));
            minTempView.setText(String.format(Locale.getDefault(), "%.0f°", weatherItem.getMinTemp()));
            windSpeedView.setText(String.format(Locale.getDefault(), "%.1f", weatherItem.getWindSpeedKmh()));

            windDirView.setText("km/h");
            compassView.setRotation(weatherItem.getOppositeWindDirection());

            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Both branches set a color because holders are recycled; without the else, a weekday
            // row could keep a weekend row's highlighted background.
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.colorBackgroundSelected, context.getTheme()));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.colorBackground, context.getTheme()));
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) once the holder is unbound,
                // and it is passed on unchanged.
                listener.onItemClick(v, this.getBindingAdapterPosition());
            }
        }
    }
}

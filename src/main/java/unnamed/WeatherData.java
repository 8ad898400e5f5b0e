package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecasts of one place and forecast type: the place name as title, a one-line summary of
 * the first item and the items in time order.
 */
public class WeatherData {
    public String title;
    public String summary;
    public final List<WeatherForecast> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<WeatherForecast> getItems() {
        return items;
    }

    public WeatherForecast getItem(int index) {
        return items.get(index);
    }

    public int getSize() {
        return items.size();
    }

    public void addItem(WeatherForecast item) {
        items.add(item);
    }
}

/*
 * Signs in, opens the weather module and checks the screen against the weather server's answers
 * for the location in the module's config. Two requests are involved: the dashboard card asks the
 * current-weather endpoint, and the screen asks the daily-forecast endpoint. The failure tests
 * point the config at a place the server answers with 404, then put the usual location back in a
 * finally block, because the config object belongs to the account store and later sign-ins load
 * it.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.WeatherForecastFragment;

/**
 * The weather module: its screen shows the current weather and the days ahead of the place
 * its config names, from the weather server; a place the server does not know shows the error on
 * the dashboard card.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class WeatherTest {

    @Test
    public void theForecastShowsTheModulesPlace() throws Exception {
        App app = App.signIn();
        WeatherForecastFragment weather = app.open("Weather", WeatherForecastFragment.class);
        RecyclerView days = weather.requireView().findViewById(R.id.forecast_list);
        // Waits for both the toolbar title and the five rows, because they fill in from separate
        // loads.
        waitFor(() -> "Hamburg".contentEquals(weather.toolbar.getTitle()) && days.getChildCount() == 5);
        // the place, three days, the source
        assertEquals("15°", ((TextView) weather.requireView().findViewById(R.id.lbl_temperature)).getText().toString());
        assertEquals("Rain", ((TextView) weather.requireView().findViewById(R.id.lbl_conditions)).getText().toString());
        // The forecast rows come from the daily-forecast request for the config's location, in
        // metric units.
        assertTrue(App.waitForRequest("GET api.openweathermap.org/data/2.5/forecast/daily?appid=OPEN_WEATHER_MAP_APP_ID&q=Hamburg,de&units=metric ")
                .endsWith(" 200"));
    }

    @Test
    public void aPlaceTheServerDoesNotKnowShowsTheError() throws Exception {
        JSONObject config = weatherConfig();
        config.put("location", "Atlantis,xx");
        try {
            App app = App.signIn();
            // Nothing is opened here. The card asks the current-weather endpoint at sign-in, and
            // its 404 is what the card turns into the message.
            assertTrue(App.waitForRequest("GET api.openweathermap.org/data/2.5/weather?appid=OPEN_WEATHER_MAP_APP_ID&q=Atlantis,xx&units=metric ")
                    .endsWith(" 404"));
            waitFor(() -> App.shows(app.main, "The weather could not be loaded."));
        } finally {
            config.put("location", "Hamburg,de");
        }
    }

    @Test
    public void aFailedLoadOnTheScreenEndsProgressAndShowsTheError() throws Exception {
        JSONObject config = weatherConfig();
        config.put("location", "Atlantis,xx");
        try {
            App app = App.signIn();
            WeatherForecastFragment weather = app.open("Weather", WeatherForecastFragment.class);
            // Opening the screen makes it ask the daily-forecast endpoint for the same unknown
            // place.
            assertTrue(App.waitForRequest("GET api.openweathermap.org/data/2.5/forecast/daily?appid=OPEN_WEATHER_MAP_APP_ID&q=Atlantis,xx&units=metric ")
                    .endsWith(" 404"));
            // Lets the app finish handling the failed response before its views and the toast are
            // read.
            App.waitForTheApp();
            // the spinner goes and the screen says why
            assertEquals(View.GONE, weather.requireView().findViewById(R.id.activity_indicator).getVisibility());
            assertEquals("The weather could not be loaded.", ShadowToast.getTextOfLatestToast());
        } finally {
            config.put("location", "Hamburg,de");
        }
    }

    /** The weather module's config on the stand-in, as the app loads it with the module list. */
    private static JSONObject weatherConfig() throws Exception {
        // Returns the config object held in the account itself, not a copy, so a put on it changes
        // what the app loads at sign-in.
        JSONArray modules = ApiServer.start().store.account(1001).getJSONArray("moduleList");
        JSONObject config = null;
        for (int i = 0; i < modules.length(); i++) {
            // If several entries have id 13, the last one wins. If none has it, the method returns
            // null, and the callers' put then throws.
            if (modules.getJSONObject(i).getInt("id") == 13) {
                config = modules.getJSONObject(i).getJSONObject("config");
            }
        }
        return config;
    }
}

package unnamed;

import android.app.Activity;

import de.jalrinex.komfortcloud.R;

/**
 * The launch look of the main screen: until the first screen is ready, the window shows the
 * gradient background; dismissing it gives the window its plain background.
 */
public class SplashController {

    private final Activity activity;

    public SplashController(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        activity.getWindow().setBackgroundDrawableResource(R.color.colorBackground);
    }
}

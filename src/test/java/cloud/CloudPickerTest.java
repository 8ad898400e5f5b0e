/*
 * Drives the cloud picker end to end under Robolectric. The test starts the picker through the
 * main activity's launcher and takes the recorded start intent. It builds the picker activity from
 * that intent and taps a folder, then a file. It then feeds the picker's result code and intent
 * back to the main activity, so the launcher's handler receives the capture. The final assertion
 * compares the returned cloud ids with the store id of notes.txt.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;
import de.jalrinex.komfortcloud.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import start.App;
import start.AppHost;
import unnamed.AbstractActivityResultHandler;
import unnamed.ActivityHost;
import unnamed.CaptureResult;
import unnamed.CloudPickResult;

/**
 * The cloud picker that other screens start (the mail composer's and the calendar's cloud
 * attachment) lists the cloud, opens a folder and hands the tapped file's cloud id back.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudPickerTest {

    @Test
    public void pickACloudFile() throws Exception {
        App app = App.signIn();
        Cloud.open(app);
        // A one-element array, because the anonymous handler can only capture effectively final
        // locals. It stays null until the result arrives, and the later wait polls it.
        CaptureResult[] picked = {null};
        // the app's picker starter, as the mail composer and the calendar use it
        app.main.cloudPicker.launch(app.main, new AbstractActivityResultHandler() {
            @Override
            public void onResult(ActivityHost host, ActivityResult result, CaptureResult capture) {
                picked[0] = capture;
            }
        });
        // Robolectric only records a started activity and does not run it. So the test waits for
        // the recorded intent and builds the picker itself from it, keeping all its extras.
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult start = shadowOf(app.main).getNextStartedActivityForResult();
        XwCloudPickerActivity picker = Robolectric.buildActivity(XwCloudPickerActivity.class, start.intent).setup().get();

        RecyclerView list = picker.findViewById(R.id.recycler_view);
        Cloud.scrollTo(list, "Documents").performClick();
        Cloud.scrollTo(list, "notes.txt").performClick();
        waitFor(picker::isFinishing);
        // Passes the picker's result back by hand with the same start intent, so the launcher can
        // match it to this request and call the handler.
        shadowOf(app.main).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> picked[0] != null);
        assertEquals(List.of(Cloud.id("files", "notes.txt")), ((CloudPickResult) picked[0].getResult()).getCloudIds());
    }
}

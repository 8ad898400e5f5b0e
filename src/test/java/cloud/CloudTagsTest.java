/*
 * Runs the tag screens from a file's menu. It assigns Holiday to plan.txt, creates Urgent, renames
 * it through one swipe and deletes it through the other. Each step waits on the server store first
 * and the list second. The private helpers wait for the edit fragment, climb from a found label to
 * its list row, and look a tag up by name in the store's tags array.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.CloudTagEditFragment;
import unnamed.CloudTagListFragment;

/** A tag is assigned to a file; a tag is created, edited and deleted. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudTagsTest {

    @Test
    public void manageTags() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Projects");

        Cloud.menu(cloud, "plan.txt");
        Cloud.tapInDialog("Assign tags");
        waitFor(() -> app.master() instanceof CloudTagListFragment && app.master().getView() != null);
        ViewGroup tags = app.master().requireView().findViewById(R.id.recycler_view);
        Cloud.tap(tags, "Holiday");
        // The test waits for bit 2048 of the file's stored status to be set: a status of 0 becomes
        // 2048 and the AND turns non-zero.
        waitFor(() -> (Cloud.item("files", "plan.txt").optInt("status") & 2048) != 0);

        Cloud.tap(tags, "Create tag");
        CloudTagEditFragment create = edit(app);
        Cloud.type(create.requireView(), R.id.tfd_1, "Urgent");
        Cloud.menuItem(create.requireView().findViewById(R.id.toolbar), R.id.menu_save);
        waitFor(() -> tag("Urgent") != null && app.master() instanceof CloudTagListFragment);
        waitFor(() -> App.find(tags, "Urgent") != null);

        // Lets the list finish updating, so the row found below is the one now showing the label.
        Cloud.settle();
        // The flag picks the swipe direction: true opens the edit screen here, and false later
        // opens the delete dialog.
        Cloud.swipe(row(tags, "Urgent"), true);
        CloudTagEditFragment change = edit(app);
        Cloud.type(change.requireView(), R.id.tfd_1, "Very urgent");
        Cloud.menuItem(change.requireView().findViewById(R.id.toolbar), R.id.menu_save);
        waitFor(() -> tag("Very urgent") != null && app.master() instanceof CloudTagListFragment);

        waitFor(() -> App.find(tags, "Very urgent") != null);
        Cloud.settle();
        Cloud.swipe(row(tags, "Very urgent"), false);
        Cloud.tapInDialog("Delete");
        waitFor(() -> tag("Very urgent") == null);
        waitFor(() -> App.find(tags, "Very urgent") == null);
    }

    /**
     * The edit fragment replaces the list as master asynchronously, so both its type and its view
     * are awaited.
     */
    private static CloudTagEditFragment edit(App app) throws Exception {
        waitFor(() -> app.master() instanceof CloudTagEditFragment && app.master().getView() != null);
        return (CloudTagEditFragment) app.master();
    }

    private static View row(ViewGroup list, String text) {
        View view = App.find(list, text);
        // Climbs until the view's parent is the list, which makes the view the row. A missing
        // label, or a list that is not an ancestor, ends in a null and throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static JSONObject tag(String name) {
        // Reads the store's tags array again on each pass, so tags the app just added or removed
        // are seen. It returns null when no name matches, which the deletion wait relies on.
        for (int i = 0; i < Cloud.store().optJSONArray("tags").length(); i++) {
            if (Cloud.store().optJSONArray("tags").optJSONObject(i).optString("name").equals(name)) {
                return Cloud.store().optJSONArray("tags").optJSONObject(i);
            }
        }
        return null;
    }
}

/*
 * Shows a developer settings list with two section headers and two clickable entries, then acts on
 * a click by checking the item id. Entry 2561 opens an error-code dialog, and confirming that
 * dialog can show a delayed error on the host activity. Entry 2577 calls simulateApiError, which
 * sets up an EmailSender whose listener calls sendMessageByEmail. sendMessageByEmail builds a
 * message from resources and the recipient address, then sends it one of two ways depending on
 * BuildFlags.DEBUG.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;

import java.util.ArrayList;
import java.util.List;

public class DeveloperSettingsFragment extends BasePreferencesFragment {

  public static DeveloperSettingsFragment newInstance(boolean branchFirstItem) {
    return newInstanceWithArgs(branchFirstItem, null);
  }

  /**
   * The tablet flag and the launch args (null when called from newInstance) go into the argument
   * bundle, so the framework keeps them when it recreates the fragment.
   */
  public static DeveloperSettingsFragment newInstanceWithArgs(boolean branchFirstItem, XwModuleArgs args) {
    DeveloperSettingsFragment fragment = new DeveloperSettingsFragment();

    Bundle arguments = new Bundle();
    arguments.putBoolean(TabletFragment.IS_TABLET_KEY, branchFirstItem);
    arguments.putParcelable(LAUNCHING_ARGS_KEY, args);
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * No context-menu entries are added for any item.
   */
  @Override
  public void onItemContextMenu(
          View view, XwPreferenceItem item, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {
  }

  /**
   * Toggling a preference starts no action in this fragment.
   */
  @Override
  public void onPreferenceToggled(View v, XwPreferenceItem currentItem, int adapterPosition, boolean isEnabled) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    return super.onOptionsItemSelected(item);
  }

  @Override
  public String getSettingsTitle(Resources resources) {
    return resources.getString(R.string.lblDeveloperSettings);
  }

  /**
   * Builds a new list on each call and hands it to the adapter in one setItems call, so the ids
   * set here decide what onPreferenceClicked does.
   */
  @Override
  public void bindUser(XwUser user) {
    Resources resources = activityContext.getResources();

    user.getPreferences();
    // put here your own preferences that you want to manage in the UI
    List<XwPreferenceItem> items = new ArrayList<>();
    // The negative ids mark the two header items; no case in onPreferenceClicked matches them, so
    // clicking a header does nothing.
    XwPreferenceItem itemCategoryGeneral =
            new XwPreferenceItem(-1L, user.getId(), null);
    itemCategoryGeneral.setPosition(1);
    itemCategoryGeneral.setTitle(resources.getString(R.string.lblGeneralSettings));
    items.add(itemCategoryGeneral);

    // This id must equal the onPreferenceClicked case that opens the error-code dialog.
    XwPreferenceItem itemDummy1 =
            new XwPreferenceItem(2561L, user.getId(), null);
    itemDummy1.setPosition(2);
    itemDummy1.setTitle("Fehler simulieren");
    itemDummy1.setSummary("API Fehlercode simulieren");
    items.add(itemDummy1);

    XwPreferenceItem itemCategoryNotification =
            new XwPreferenceItem(-2L, user.getId(), null);
    itemCategoryNotification.setPosition(1);
    itemCategoryNotification.setTitle(resources.getString(R.string.lblNotificationSettingsPush));
    items.add(itemCategoryNotification);

    // This id must equal the onPreferenceClicked case that calls simulateApiError.
    XwPreferenceItem itemDummy2 =
            new XwPreferenceItem(2577L, user.getId(), null);
    itemDummy2.setPosition(2);
    itemDummy2.setTitle("Dein Firebase Token");
    itemDummy2.setSummary("Per E-Mail versenden");
    items.add(itemDummy2);

    adapter.setItems(items, recyclerView, false);
  }

  /**
   * A null recipient returns before any message is built. Otherwise the message comes from
   * createFirebaseToken, using the resources and the recipient address.
   */
  public final void sendMessageByEmail(String to, String firebaseToken) {
    if (to == null) return;

    XwMessage message =
            XwMessage.createFirebaseToken(activityContext.getResources(), to);

    MessagingHelper messagingHelper = new MessagingHelper(activityContext);

    DraftBuilder draftBuilder = new DraftBuilder();
    // In debug builds, the subject and body are copied into a template and sent as a create-email
    // action, with attachments taken from buildResult.
    if(BuildFlags.DEBUG) {
      MessageResult result;
      result = draftBuilder.buildResult(message, null, false);
      messagingHelper.sendTemplateMessage((BaseXwActivity) requireActivity(),
              MessageAction.CREATE, MessageType.EMAIL,
              null, new XwMessageTemplate(message.getSubject(), message.getBody(), null, null),
              result.getAttachments());
    }
    else {
      // In other builds, the recipient list comes from the draft builder and is passed as a new
      // ArrayList copy, with action code 1.
      List<String> receivers =
              draftBuilder.buildRecipientList(message, false, false);
      messagingHelper.sendMessage((BaseXwActivity) requireActivity(),
              1, MessageType.EMAIL,
              message, new ArrayList<>(receivers));
    }
  }

  /**
   * Only a false result shows an error: the selected text appears after 500 ms. A true result does
   * nothing. The cast needs a MainActivity host, or it throws ClassCastException.
   */
  public final void showSimulationResult(String selected, boolean apiSimulationResult) {
    if (apiSimulationResult == false) {
      ((MainActivity) requireActivity()).showErrorDelayed(selected, 500L);
    }
  }

  public final void simulateApiError() {
    // The listener passes address and desc on to sendMessageByEmail, so desc fills the
    // firebaseToken parameter.
    new EmailSender().setListener((address, desc) -> this.sendMessageByEmail(address, desc));
  }

  public final void showSimulateErrorDialog() {
    // The dialog title matches the list entry that opens it.
    SaveFileDialog saveFileDialog = new SaveFileDialog(activityContext, "Fehler simulieren", null, "Fehlercode", false, false);
    // Confirming the dialog sends the chosen value and the result flag to showSimulationResult.
    // The callback and owner are set before show().
    saveFileDialog.setOnConfirm((selected, apiSimulationResult) -> this.showSimulationResult(selected, apiSimulationResult));
    saveFileDialog.bindTo(saveFileDialog, this);
    saveFileDialog.setOwnerActivity(requireActivity());
    saveFileDialog.show();
  }

  @Override
  public void onPreferenceClicked(View view, XwPreferenceItem item, int position) {
    // The long id is cast to int for the switch. Any id without a case, including both headers,
    // falls through with no action.
    switch ((int)item.getId()) {
      case 2561: {
        showSimulateErrorDialog();
        break;
      }
      case 2577: {
        simulateApiError();
        break;
      }
    }

  }
}

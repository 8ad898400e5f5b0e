/*
 * Builds the mailbox settings list for a user and writes each change back into that user's
 * preference set. bindUser lays out three headed sections of rows. Clicks on the image filter and
 * default sender rows open context menus filled by onItemContextMenu, whose choices
 * onContextItemSelected saves. The signature row opens either a text dialog or a fragment-based
 * editor, and toggle rows store 1 or 0 directly. Menu and signature saves pass the view's handler
 * and a callback that reloads the list, so summaries show the new value.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Settings screen for the mailbox. Preference ids 1027 to 1033 are shared by the list items, the
 * context menu groups and the stored values (but the default sender, kept as
 * messaging.sendAddress), so all handlers must agree on them.
 */
public final class MailboxSettingsFragment extends BasePreferencesFragment {
   public static final Companion Companion = new Companion();
   public static final String TAG = MailboxSettingsFragment.class.getSimpleName();

   public MailboxSettingsFragment() {
   }

   /**
    * Reload callback used after a context menu choice is saved; refreshViewFromCallback does the
    * same after a signature save.
    */
   public static void refreshView(MailboxSettingsFragment fragment) {
      fragment.reloadPreferences();
   }

   /**
    * Runs when the signature dialog closes, and a cancelled dialog saves nothing. The handler is
    * taken from the view only while it exists, so a save after the view is gone passes null.
    */
   public static void onSignatureEntered(String defaultSignature, MailboxSettingsFragment fragment, XwUserPreferenceSet preferences, String signature, boolean cancelled) {
      if (cancelled) {
         return;
      }

      // An unchanged default signature is stored as null
      preferences.saveValue(1029, java.util.Objects.equals(defaultSignature, signature) ? null : signature,
            fragment.getView() != null ? fragment.requireView().getHandler() : null, () -> refreshViewFromCallback(fragment));
   }

   public static final MailboxSettingsFragment newInstance(boolean isTablet) {
      return MailboxSettingsFragment.Companion.newInstance(isTablet);
   }

   public static final MailboxSettingsFragment newInstanceWithArgs(boolean isTablet, XwModuleArgs args) {
      return MailboxSettingsFragment.Companion.newInstanceWithArgs(isTablet, args);
   }

   public static final void refreshViewFromCallback(MailboxSettingsFragment fragment) {
      fragment.reloadPreferences();
   }

   @Override
   public void onItemContextMenu(View view, XwPreferenceItem item, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {
      XwUserPreferenceSet preferences = BaseApplication.getCurrentUser().getPreferences();
      switch ((int) item.getId()) {
         case 1027:
            // Each filter becomes an entry in group 1027 whose item id is its index in the array,
            // and that index is what gets stored, so the array order must match the stored values;
            // picking the third entry stores "2".
            String[] filters = requireContext().getResources().getStringArray(R.array.mailboxExternalContentFilter);
            int filterCount = filters.length;

            for (int index = 0; index < filterCount; ++index) {
               menu.add(1027, index, 0, filters[index]);
            }
            break;
         case 1028:
            // The current user's aliases fill group 1028 in the order the DAO returns them; each
            // element is cast to CharSequence for the title, and on selection the title text, not
            // the index, is saved.
            List<?> aliases = new AliasDao().getAliases(BaseApplication.getReadableDatabase2(), preferences.getUserId());
            int aliasCount = aliases.size();

            for (int index = 0; index < aliasCount; ++index) {
               menu.add(1028, index, 0, (CharSequence) aliases.get(index));
            }
            break;
         // Rows other than 1027 and 1028 add no entries to the menu.
         default:
            return;
      }
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      XwUserPreferenceSet preferences = BaseApplication.getCurrentUser().getPreferences();
      Handler handler;
      // With no view there is no handler to post the reload on, so null is passed to the save
      // calls.
      if (getView() == null) {
         handler = null;
      } else {
         handler = requireView().getHandler();
      }

      final Runnable onSaved = () -> refreshView(this);
      // Routing is by group id, which onItemContextMenu set to the preference id; groups from any
      // other menu go to the superclass.
      switch (item.getGroupId()) {
         case 1027:
            preferences.saveValue(1027, String.valueOf(item.getItemId()), handler, onSaved);
            return true;
         case 1028:
            CharSequence title = item.getTitle();
            // A null title throws NullPointerException here instead of storing the text "null"
            // that String.valueOf would produce.
            Objects.requireNonNull(title);
            // Kept under the name the composer reads (MessageComposeState.findSendAlias).
            preferences.saveRawValue("messaging.sendAddress", String.valueOf(title), handler, onSaved);
            return true;
         default:
            return super.onContextItemSelected(item);
      }
   }

   @Override
   public String getSettingsTitle(Resources resources) {
      return resources.getString(R.string.lblMailboxSettings);
   }

   @Override
   public void onPreferenceClicked(View view, XwPreferenceItem item, int position) {
      switch ((int) item.getId()) {
         case 1027:
         case 1028:
            // The menu opens at an x offset of a tenth of the row's width added to its left edge:
            // with a left of 0 and a width of 400, x is 40; y is the row's pivot Y.
            view.showContextMenu(view.getLeft() + view.getWidth() * 0.1F, view.getPivotY());
            return;
         case 1029:
            // With useSignatureEditor set the signature list fragment opens; otherwise the text
            // dialog edits the signature.
            if (AppConfig.useSignatureEditor) {
               openSignatureEditor();
               return;
            }
            showSignatureDialog();
            return;
         default:
            return;
      }
   }

   @Override
   public void onPreferenceToggled(View view, XwPreferenceItem item, int position, boolean checked) {
      XwUserPreferenceSet preferences = BaseApplication.getCurrentUser().getPreferences();
      switch ((int) item.getId()) {
         case 1031:
            // The switch state is stored as "1" or "0". The bit mask 12 marks the handler and
            // callback arguments as defaulted, so unlike the menu and signature paths no reload
            // callback is passed.
            XwUserPreferenceSet.saveValue$default(preferences, 1031, String.valueOf(checked ? 1 : 0), null, null, 12, null);
            return;
         case 1032:
            XwUserPreferenceSet.saveValue$default(preferences, 1032, String.valueOf(checked ? 1 : 0), null, null, 12, null);
            return;
         case 1033:
            XwUserPreferenceSet.saveValue$default(preferences, 1033, String.valueOf(checked ? 1 : 0), null, null, 12, null);
            return;
         default:
            return;
      }
   }

   @Override
   public void bindUser(XwUser user) {
      Resources resources = requireContext().getResources();
      XwUserPreferenceSet preferences = user.getPreferences();
      List<XwPreferenceItem> items = new ArrayList<>();

      // Headers use negative ids so they never match a preference id and fall to the default
      // branch of every handler. setPosition groups rows as 1 for headers, 4 for switches and 2
      // for rows that open a menu or editor.
      XwPreferenceItem displayHeader = new XwPreferenceItem(-1L, user.getId(), null);
      displayHeader.setPosition(1);
      displayHeader.setTitle(resources.getString(R.string.lblMailboxSettingsDisplay));
      items.add(displayHeader);

      // Unset, a switch shows what its reader does by default: MailboxFragment reads 1032 and
      // MessageListLoader 1031 as numbers, 1 by default.
      XwPreferenceItem relativeDateItem = new XwPreferenceItem(1032L, user.getId(), preferences.getNumericPreference(1032, 1));
      relativeDateItem.setPosition(4);
      relativeDateItem.setTitle(resources.getString(R.string.lblMailboxSettingsRelativeDate));
      relativeDateItem.setSummary(resources.getString(R.string.lblMailboxSettingsRelativeDateDescription));
      items.add(relativeDateItem);

      XwPreferenceItem groupMessagesItem = new XwPreferenceItem(1031L, user.getId(), preferences.getNumericPreference(1031, 1));
      groupMessagesItem.setPosition(4);
      groupMessagesItem.setTitle(resources.getString(R.string.lblMailboxSettingsGroupMessages));
      groupMessagesItem.setSummary(resources.getString(R.string.lblMailboxSettingsGroupMessagesDescription));
      items.add(groupMessagesItem);

      // Unlike 1031 and 1032, this value is read with getValue and no numeric default, so the
      // switch gets whatever getValue returns for an unset key.
      XwPreferenceItem backAfterActionItem = new XwPreferenceItem(1033L, user.getId(), preferences.getValue(1033));
      backAfterActionItem.setPosition(4);
      backAfterActionItem.setTitle(resources.getString(R.string.lblMailboxSettingsBackAfterAction));
      backAfterActionItem.setSummary(resources.getString(R.string.lblMailboxSettingsBackAfterActionDescription));
      items.add(backAfterActionItem);

      XwPreferenceItem privacyHeader = new XwPreferenceItem(-2L, user.getId(), null);
      privacyHeader.setPosition(1);
      privacyHeader.setTitle(resources.getString(R.string.lblMailboxSettingsPrivacy));
      items.add(privacyHeader);

      XwPreferenceItem loadImagesItem = new XwPreferenceItem(1027L, user.getId(), preferences.getValue(1027));
      loadImagesItem.setPosition(2);
      loadImagesItem.setTitle(resources.getString(R.string.lblMailboxSettingsLoadImages));
      // A stored filter index of 0 shows the High text; any other index, or null, shows Low, so
      // choosing the second filter entry (index 1) switches the summary to Low.
      Integer imageFilter = (Integer) preferences.getValue(1027, 0, PreferenceType.NUMERIC);
      loadImagesItem.setSummary(resources.getString(imageFilter == null || imageFilter.intValue() != 0
            ? R.string.lblMailboxSettingsLoadImagesFilterLow
            : R.string.lblMailboxSettingsLoadImagesFilterHigh));
      items.add(loadImagesItem);

      XwPreferenceItem sendHeader = new XwPreferenceItem(-3L, user.getId(), null);
      sendHeader.setPosition(1);
      sendHeader.setTitle(resources.getString(R.string.lblMailboxSettingsSend));
      items.add(sendHeader);

      XwPreferenceItem defaultSenderItem = new XwPreferenceItem(1028L, user.getId(), preferences.getValue(1028));
      defaultSenderItem.setPosition(2);
      defaultSenderItem.setTitle(resources.getString(R.string.lblMailboxSettingsDefaultSender));
      // The summary is the saved sender alias, or the description text while none is stored.
      defaultSenderItem.setSummary((String) preferences.getValueByKey("messaging.sendAddress",
            resources.getString(R.string.lblMailboxSettingsDefaultSenderDescription),
            PreferenceType.STRING));
      items.add(defaultSenderItem);

      XwPreferenceItem signatureItem = new XwPreferenceItem(1029L, user.getId(), preferences.getValue(1029));
      signatureItem.setPosition(2);
      signatureItem.setTitle(resources.getString(R.string.lblMailboxSettingsSignature));
      if (!AppConfig.useSignatureEditor) {
         // Preview shows at most 64 characters of the signature
         String signature = preferences.getDefaultSignature(requireContext());
         // A 100-character signature shows its first 64 characters plus "...", while one of
         // exactly 64 characters shows whole with no ellipsis; with the editor enabled no summary
         // is set at all.
         String ellipsis = signature.length() > 64 ? "..." : "";
         signatureItem.setSummary(signature.substring(0, Math.min(64, signature.length())) + ellipsis);
      }
      items.add(signatureItem);

      adapter.setItems(items, recyclerView, false);
   }

   public final void showSignatureDialog() {
      XwUserPreferenceSet preferences = BaseApplication.getCurrentUser().getPreferences();
      String title = requireContext().getResources().getString(R.string.lblMailboxSettingsSignature);
      // The dialog starts from the current signature, and defaultSignature is the template filled
      // with the app name in the default locale, which onSignatureEntered compares the entered
      // text against.
      String signature = preferences.getDefaultSignature(requireContext());
      Locale locale = Locale.getDefault();
      String format = requireContext().getResources().getString(R.string.lblMailboxSettingsSignatureF);
      String defaultSignature = String.format(locale, format, requireContext().getString(R.string.appName));
      SaveFileDialog dialog = new SaveFileDialog(requireContext(), title, signature, title, true, true);
      // The listener captures preferences and defaultSignature now, so a save writes to the user
      // who was current when the dialog opened.
      dialog.setOnSaveListener((text, cancelled) -> onSignatureEntered(defaultSignature, this, preferences, text, cancelled));
      dialog.bindTo(dialog, this);
      dialog.setOwnerActivity(requireActivity());
      dialog.show();
   }

   public final void openSignatureEditor() {
      SignatureListFragment editor = SignatureListFragment.Companion.newInstance(this.isTablet, 0L);
      String backStackName = editor.getClass().getName();
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      // The list fragment goes into the master container; on tablets a default detail fragment is
      // added to the detail container in the same transaction.
      transaction.add(R.id.view_container_master, editor, SignatureListFragment.class.getName());
      boolean isTablet = this.isTablet;
      if (isTablet) {
         MessageSignatureDetailFragment detail = MessageSignatureDetailFragment.Companion.newInstanceDefault(isTablet, null);
         transaction.add(R.id.view_container_detail, detail, detail.getClass().getName());
      }
      // Both fragments share one back stack entry named after the editor class, so a single back
      // press removes them together.
      transaction.addToBackStack(backStackName);
      transaction.setReorderingAllowed(true);
      // Committing with state loss allowed lets this run after the host has saved its state, at
      // the cost that the transaction may not survive a state restore.
      transaction.commitAllowingStateLoss();
   }

   public static final class Companion {
      public Companion() {
      }

      public final MailboxSettingsFragment newInstance(boolean isTablet) {
         return this.newInstanceWithArgs(isTablet, null);
      }

      /**
       * Launching args may be null, as newInstance passes them; both values travel in the
       * arguments bundle so they survive the fragment being recreated.
       */
      public final MailboxSettingsFragment newInstanceWithArgs(boolean isTablet, XwModuleArgs launchingArgs) {
         MailboxSettingsFragment fragment = new MailboxSettingsFragment();
         Bundle arguments = new Bundle();
         arguments.putBoolean(BaseFragment.ARG_IS_TABLET, isTablet);
         arguments.putParcelable(BasePreferencesFragment.LAUNCHING_ARGS_KEY, launchingArgs);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}

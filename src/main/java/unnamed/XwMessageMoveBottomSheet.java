/*
 * Shows a sheet, titled with the move action, in which the user picks a folder. newInstance stores
 * a folder id, item UUIDs and permissions in the fragment arguments, and onCreate reads them back.
 * onViewCreated sets up the toolbar and takes the parent fragment as callback when it is an
 * ItemListener. It then builds a MessageMoveViewModel and sets Compose content. That content nests
 * three composable lambdas: a theme, then a full-size surface, then MessageMoveView, which is
 * given the folder id, the UUIDs and a remembered folder callback. Picking a folder reports
 * onItemAdded to the listener, and the close menu item reports onItemRemoved.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

public final class XwMessageMoveBottomSheet extends BaseBottomSheetFragment {

   public static final Companion Companion = new Companion(null);
   public static final int maxItems = 8;
   /**
    * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads
    * them, so any change must keep both in step.
    */
   public static final String tag = XwMessageMoveBottomSheet.class.getSimpleName();
   public static final String folderIdKey = tag + ".folder_id";
   public static final String itemUuidListKey = tag + ".item_uuid_list";
   public static final String permissionsKey = tag + ".permissions";
   /**
    * Stays 0 when onCreate finds no arguments or the key is absent.
    */
   public long folderId;
   /**
    * Stays null until onCreate runs with arguments. An absent array there becomes an empty one.
    */
   public String[] itemUuidList;
   /**
    * Stays null when there are no arguments or no permissions entry.
    */
   public XwModule.Permissions permissions;
   /**
    * Set in onCreateView. It is null when the layout has no compose_view.
    */
   public ComposeView composeView;

   public static final class Companion {

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      public final XwMessageMoveBottomSheet newInstance(long folderId, String[] itemUuids, XwModule.Permissions permissions) {
         // getClass throws NullPointerException on null, so null UUIDs or permissions are rejected
         // before the sheet is built.
         itemUuids.getClass();
         permissions.getClass();
         XwMessageMoveBottomSheet sheet = new XwMessageMoveBottomSheet();
         Bundle bundle = new Bundle();
         Companion companion = XwMessageMoveBottomSheet.Companion;
         bundle.putLong(companion.getFolderIdKey(), folderId);
         bundle.putStringArray(companion.getItemUuidListKey(), itemUuids);
         bundle.putParcelable(companion.getPermissionsKey(), permissions);
         sheet.setArguments(bundle);
         return sheet;
      }

      public final String getFolderIdKey() {
         // Reads the outer class's private static key through a static accessor.
         return XwMessageMoveBottomSheet.access$getFolderIdKey$cp();
      }

      public final String getItemUuidListKey() {
         return XwMessageMoveBottomSheet.access$getItemUuidListKey$cp();
      }

      public final String getPermissionsKey() {
         return XwMessageMoveBottomSheet.access$getPermissionsKey$cp();
      }

      public Companion() {
      }
   }

   /**
    * Handles only the close item: it consumes the click by returning true and reports
    * onItemRemoved with the folder id. Any other item returns false, which leaves it to other
    * handlers.
    */
   public static boolean onToolbarMenuItemClick$lambda$0(XwMessageMoveBottomSheet sheet, MenuItem menuItem) {
      if (menuItem.getItemId() != R.id.menu_close) {
         return false;
      }
      AccountCallback accountCallback = sheet.callback;
      ItemListener itemListener = null;
      // The report is dropped when the callback is not an ItemListener.
      if (accountCallback instanceof ItemListener) {
         itemListener = (ItemListener) accountCallback;
      }
      if (itemListener != null) {
         itemListener.onItemRemoved(sheet, sheet.folderId);
      }
      return true;
   }

   public static final String access$getFolderIdKey$cp() {
      return folderIdKey;
   }

   public static final String access$getItemUuidListKey$cp() {
      return itemUuidListKey;
   }

   public static final String access$getPermissionsKey$cp() {
      return permissionsKey;
   }

   /**
    * Static shortcut to Companion.newInstance so Java callers need not go through Companion.
    */
   public static final XwMessageMoveBottomSheet newInstance(long folderId, String[] itemUuids, XwModule.Permissions permissions) {
      return Companion.newInstance(folderId, itemUuids, permissions);
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, FrameLayout frameLayout) {
      layoutInflater.getClass();
      frameLayout.getClass();
      // With attachToRoot set to true, the layout is added to frameLayout, and the view returned
      // is frameLayout itself, which findViewById then searches.
      View viewInflate = layoutInflater.inflate(R.layout.fragment_bottom_sheet_compose, frameLayout, true);
      // Returning null here leaves composeView null, so onViewCreated skips setting content.
      if (viewInflate == null) {
         return null;
      }
      this.composeView = (ComposeView) viewInflate.findViewById(R.id.compose_view);
      return viewInflate;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Bundle arguments = getArguments();
      // Without arguments, the method returns early and leaves folderId 0, itemUuidList null and
      // permissions null.
      if (arguments == null) {
         return;
      }
      this.folderId = arguments.getLong(folderIdKey, 0L);
      String[] stringArray = arguments.getStringArray(itemUuidListKey);
      if (stringArray == null) {
         stringArray = new String[0];
      }
      this.itemUuidList = stringArray;
      // From API 33 on, the typed getParcelable is used; lower levels call the untyped form and
      // cast the result.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         this.permissions = arguments.getParcelable(permissionsKey, XwModule.Permissions.class);
      } else {
         this.permissions = (XwModule.Permissions) arguments.getParcelable(permissionsKey);
      }
   }

   @Override
   public void onViewCreated(View view) {
      view.getClass();
      Fragment parentFragment = getParentFragment();
      // The callback is set again each time the view is created. It is null unless the parent
      // fragment implements ItemListener.
      this.callback = parentFragment instanceof ItemListener ? (ItemListener) parentFragment : null;
      // Each toolbar step reads the field again and skips the step when it is null.
      Toolbar toolbar = this.toolbar;
      if (toolbar != null) {
         toolbar.setTitle(R.string.actionMove);
      }
      Toolbar toolbar2 = this.toolbar;
      if (toolbar2 != null) {
         toolbar2.inflateMenu(R.menu.options_menu_bottom_sheet_compose_generic);
      }
      Toolbar toolbar3 = this.toolbar;
      if (toolbar3 != null) {
         toolbar3.setOnMenuItemClickListener(menuItem -> onToolbarMenuItemClick$lambda$0(this, menuItem));
      }
      setUpBottomSheet();
      MessageMoveViewModel.Companion viewModelCompanion = MessageMoveViewModel.Companion;
      ViewModelProvider.Factory factory = viewModelCompanion.getFACTORY();
      // The application goes into these extras so the factory can read it when the view model has
      // to be created.
      MutableExtras extras = new MutableExtras(null, 1, null);
      ViewModelExtras.Key applicationKey = viewModelCompanion.getCreationKey();
      Application application = requireActivity().getApplication();
      application.getClass();
      // The application must be a BaseApplication, or the cast throws ClassCastException.
      // The view model factory reads it from extras under applicationKey.
      extras.set(applicationKey, (BaseApplication) application);
      Unit unit = Unit.INSTANCE;
      // A provider keyed on this fragment returns the view model already stored for it, if there
      // is one, and uses factory and extras only when it must create one.
      MessageMoveViewModel viewModel = ViewModelProvider.Companion.create(this, factory, extras).get(MessageMoveViewModel.class);
      setupSheetContent();
      ComposeView composeView = this.composeView;
      if (composeView != null) {
         // The content lambda captures this fragment and viewModel, and buildContent runs whenever
         // that lambda is composed.
         composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-2574137, true,
               (Function2) (composer, changed) -> buildContent(this, viewModel, ConversationState.of(composer), (Integer) changed)));
      }
   }

   public static Unit buildContent(XwMessageMoveBottomSheet sheet, MessageMoveViewModel messageMoveViewModel, ConversationState conversationState, int i) {
      // applyFlag gets whether the low two bits of i differ from 2. When it returns false,
      // clearPending runs and nothing is emitted.
      if (conversationState.applyFlag((i & 3) != 2, i & 1)) {
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-2574137, i, -1, "de.almelor.project.android.xworks.components.message.dialog.move.XwMessageMoveBottomSheet.onContentViewInflated.<anonymous> (XwMessageMoveBottomSheet.kt:82)");
         }
         // Remembering the inner lambda keeps one instance across recompositions.
         ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1605130342, true,
               (Function2) (composer, changed) -> onContentViewInflated$lambda$1$lambda$0(sheet, messageMoveViewModel, ConversationState.of(composer), (Integer) changed), conversationState, 54);
         XworksTheme.ComposeXworksTheme(false, (Function2) (composer, changed) -> content.invoke((Composer) composer, (Integer) changed), conversationState, 48, 1);
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
         }
      } else {
         conversationState.clearPending();
      }
      return Unit.INSTANCE;
   }

   public static Unit onContentViewInflated$lambda$1$lambda$0(XwMessageMoveBottomSheet sheet, MessageMoveViewModel messageMoveViewModel, ConversationState conversationState, int i) {
      return buildMoveContent(sheet, messageMoveViewModel, conversationState, i);
   }

   public static final Unit buildMoveContent(XwMessageMoveBottomSheet sheet, MessageMoveViewModel messageMoveViewModel, ConversationState conversationState, int i) {
      if (conversationState.applyFlag((i & 3) != 2, i & 1)) {
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1605130342, i, -1, "de.almelor.project.android.xworks.components.message.dialog.move.XwMessageMoveBottomSheet.onContentViewInflated.<anonymous>.<anonymous> (XwMessageMoveBottomSheet.kt:83)");
         }
         // The surface fills the full width and height.
         Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0f),
               (Function2) ComposableLambdaKt.rememberComposableLambda(1085552287, true,
               (Function2) (composer, changed) -> onContentViewInflated$lambda$1$lambda$0$lambda$0(sheet, messageMoveViewModel, ConversationState.of(composer), (Integer) changed), conversationState, 54),
               conversationState, 48);
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
         }
      } else {
         conversationState.clearPending();
      }
      return Unit.INSTANCE;
   }

   public static Unit onContentViewInflated$lambda$1$lambda$0$lambda$0(XwMessageMoveBottomSheet sheet, MessageMoveViewModel messageMoveViewModel, ConversationState conversationState, int changedFlags) {
      return buildFolderList(sheet, messageMoveViewModel, conversationState, changedFlags);
   }

   public static final Unit buildFolderList(XwMessageMoveBottomSheet sheet, MessageMoveViewModel messageMoveViewModel, ConversationState conversationState, int changedFlags) {
      if (conversationState.applyFlag((changedFlags & 3) != 2, changedFlags & 1)) {
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1085552287, changedFlags, -1, "de.almelor.project.android.xworks.components.message.dialog.move.XwMessageMoveBottomSheet.onContentViewInflated.<anonymous>.<anonymous>.<anonymous> (XwMessageMoveBottomSheet.kt:84)");
         }
         long folderId = sheet.folderId;
         String[] itemUuids = sheet.itemUuidList;
         // The result of remove(sheet) acts as a change check. Together with an empty slot, it
         // decides whether to build and store a new folder callback.
         boolean changed = conversationState.remove(sheet);
         Object value = conversationState.getValue();
         if (changed || value == ConversationState.EMPTY_HOLDER.getEmpty()) {
            // The callback captures the sheet so that a selection can reach the sheet's listener.
            value = (Function1) folder -> onContentViewInflated$lambda$1$lambda$0$lambda$0$lambda$0(sheet, (IXwFolder) folder);
            conversationState.setPayload(value);
         }
         // folderId and itemUuids are read from the sheet at composition time, and itemUuids may
         // be null if onCreate found no arguments.
         MessageMoveViewKt.MessageMoveView(folderId, itemUuids, messageMoveViewModel, (Function1) value, conversationState, 0);
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
         }
      } else {
         conversationState.clearPending();
      }
      return Unit.INSTANCE;
   }

   public static Unit onContentViewInflated$lambda$1$lambda$0$lambda$0$lambda$0(XwMessageMoveBottomSheet sheet, IXwFolder iXwFolder) {
      return onFolderSelected(sheet, iXwFolder);
   }

   public static final Unit onFolderSelected(XwMessageMoveBottomSheet sheet, IXwFolder iXwFolder) {
      // A null folder throws before any callback runs.
      iXwFolder.getClass();
      AccountCallback accountCallback = sheet.callback;
      ItemListener itemListener = null;
      if (accountCallback instanceof ItemListener) {
         itemListener = (ItemListener) accountCallback;
      }
      // When the callback is not an ItemListener, the selection is dropped.
      if (itemListener != null) {
         itemListener.onItemAdded(sheet, sheet.folderId, iXwFolder);
      }
      return Unit.INSTANCE;
   }
}

/*
 * Shows a bottom sheet listing the actions available for one cloud file or folder, or for a
 * multi-item selection represented by that file. newInstance packs the file, the item count and
 * the permissions into the fragment arguments, and onCreate reads them back. onViewCreated then
 * wires the list, the callback and the title, and fills a SortOptionAdapter with FilterResult
 * entries, each pairing an action code with the file. Which entries appear depends on whether the
 * type is "directory", on the item count, on the lock state and on the permissions. Tapping an
 * entry forwards it to the parent fragment's callback and dismisses the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

public final class FileActionsSheet extends BaseBottomSheetFragment {
    public static final int MAX_VISIBLE_ITEMS = 8;

    public static final Companion Companion = new Companion();

    public XwRecyclerView recyclerView;

    public XwCloudFile cloudFile;
    public int itemCount;

    public XwModule.Permissions permissions;

    /**
     * The keys are built from the simple class name, so ITEM_KEY reads "FileActionsSheet.item".
     * newInstance and onCreate must use the same key for each value.
     */
    public static final String TAG = FileActionsSheet.class.getSimpleName();
    public static final String ITEM_KEY = TAG + ".item";
    public static final String ITEM_COUNT_KEY = TAG + ".item_count";
    public static final String PERMISSIONS_KEY = TAG + ".permissions";

    /**
     * Every adapter click goes through this listener to onActionSelected, passing along the chosen
     * entry and its position.
     */
    public final SortOptionViewHolder.OnSortOptionClickListener actionListener =
            (filterResult, i) -> onActionSelected(this, filterResult, i);

    /**
     * A null result does nothing. Otherwise the result goes to the parent fragment only if the
     * parent implements AccountCallback, and dismiss() runs whether or not a callback is set.
     */
    public static void onActionSelected(FileActionsSheet sheet, FilterResult result, int position) {
        if (result != null) {
            AccountCallback accountCallback = sheet.callback;
            if (accountCallback != null) {
                accountCallback.onResult(result);
            }
            sheet.dismiss();
        }
    }

    /**
     * The dismiss button ends in the same dismiss() call as a chosen action, but forwards no result.
     */
    public static void onDismissClicked(FileActionsSheet sheet, View button) {
        sheet.dismiss();
    }

    public static final String getItemKey() {
        return ITEM_KEY;
    }

    public static final String getItemCountKey() {
        return ITEM_COUNT_KEY;
    }

    public static final String getPermissionsKey() {
        return PERMISSIONS_KEY;
    }

    /**
     * This reads the context field when onViewCreated asks for the list's layout manager.
     */
    private final LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Static shortcut to Companion.newInstance, so callers don't need the Companion instance.
     */
    public static final FileActionsSheet newInstance(
            XwCloudFile item,
            int itemCount,
            XwModule.Permissions permissions
    ) {
        return Companion.newInstance(item, itemCount, permissions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, FrameLayout container) {
        // Because attachToRoot is true, inflate returns the container itself. The recycler view is
        // then looked up inside the container.
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_list, container, true);

        if (view != null) {
            recyclerView = view.findViewById(R.id.recycler_view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // On API 33 and later the typed getParcelable overload is used, and older releases
            // fall back to the deprecated untyped one. The permissions lookup below follows the
            // same split.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                cloudFile = args.getParcelable(ITEM_KEY, XwCloudFile.class);
            } else {
                //noinspection deprecation
                cloudFile = args.getParcelable(ITEM_KEY);
            }

            // A missing count reads as 0. Because later checks compare with <= 1, a count of 0 is
            // treated like a single item.
            itemCount = args.getInt(ITEM_COUNT_KEY, 0);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = args.getParcelable(Companion.getPermissionsKey(), XwModule.Permissions.class);
            } else {
                //noinspection deprecation
                permissions = args.getParcelable(Companion.getPermissionsKey());
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        Fragment parent = getParentFragment();
        // When the parent is not an AccountCallback this is null, and choosing an action only
        // reaches dismiss().
        callback = parent instanceof AccountCallback ? (AccountCallback)parent : null;

        // recyclerView is read again and null-checked before each use. If it is null, the adapter
        // is still built and filled but is never attached to any list.
        RecyclerView list = recyclerView;
        if (list != null) {
            list.setItemAnimator(new DefaultItemAnimator());
        }
        list = recyclerView;
        if (list != null) {
            list.setLayoutManager(createLayoutManager());
        }

        SortOptionAdapter adapter = new SortOptionAdapter(context, actionListener);
        list = recyclerView;
        if (list != null) {
            list.setAdapter(adapter);
        }

        setUpBottomSheet();

        Button dismiss = view.findViewById(R.id.btn_dismiss);
        dismiss.setOnClickListener(v -> {
            onDismissClicked(this, v);
        });
        dismiss.setText(R.string.actionCancel);

        // If context or resources are missing, this returns before the title is set and before any
        // entry is added, so an attached list stays empty.
        Context context = this.context;
        if(context == null) {
            return;
        }

        Resources resources = context.getResources();
        if(resources == null) {
            return;
        }

        // STR_Selected is formatted with the item count. For example, a count of 3 fills 3 into
        // the "selected" text, and that text becomes the title when more than one item is chosen.
        String title = String.format(resources.getString(R.string.STR_Selected), itemCount);
        Toolbar toolbar = this.toolbar;

        if(toolbar != null)
        {
            // With one item or none, the title is the file's name, or "{item}" when the file or
            // its name is null.
            toolbar.setTitle(itemCount <= 1 ? (cloudFile != null
                    ? (cloudFile.getName() != null
                    ? cloudFile.getName() : "{item}") : "{item}") : title);
        }

        // cloudFile must be non-null by this point, because its type is read here without a check.
        // In the folder branch, every entry except the share link also requires the folder to be
        // unlocked.
        if (Objects2.areEqual("directory", cloudFile.getType())) {
            FilterResult filterResult = new FilterResult(3, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionShareLinkFolder));
            filterResult.setIcon(R.drawable.va_ic_share_black_32dp);

            // The folder share link (code 3) depends only on canShare, so it appears even for a
            // locked folder.
            if(getPermissions().canShare())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(7, cloudFile);
            filterResult.setTitle(cloudFile.isFavorite() ? resources.getString(R.string.actionMailboxMarkNotFavorite) : resources.getString(R.string.actionMailboxMarkFavorite));
            filterResult.setIcon(R.drawable.va_ic_star_black_32dp);

            if(!cloudFile.isLocked() && getPermissions().canUpdate())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(17, cloudFile);
            filterResult.setTitle(cloudFile.isOffline() ? resources.getString(R.string.actionDisableOffline) : resources.getString(R.string.actionEnableOffline));
            filterResult.setIcon(R.drawable.va_ic_offline_pin_black_32dp);

            if(!cloudFile.isLocked() && getPermissions().canRead())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(8, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionMove));
            filterResult.setIcon(R.drawable.va_ic_folder_list_item);

            if(!cloudFile.isLocked() && getPermissions().canMove())
            {
                adapter.addItem(filterResult);
            }

            // Rename (6) and details (15) appear only when one item is chosen. A count of 2 skips
            // both.
            if(itemCount <= 1) {
                filterResult = new FilterResult(6, cloudFile);
                filterResult.setTitle(resources.getString(R.string.actionRename));
                filterResult.setIcon(R.drawable.va_ic_edit_black_32dp);

                if(!cloudFile.isLocked() && getPermissions().canUpdate())
                {
                    adapter.addItem(filterResult);
                }

                filterResult = new FilterResult(15, cloudFile);
                filterResult.setTitle(resources.getString(R.string.actionActivitiesAndDetails));
                filterResult.setIcon(R.drawable.va_ic_info_black_32dp);

                if(!cloudFile.isLocked() && getPermissions().canRead())
                {
                    adapter.addItem(filterResult);
                }
            }

            filterResult = new FilterResult(10, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionDelete));
            filterResult.setIcon(R.drawable.va_ic_delete_black_32dp);

            if(!cloudFile.isLocked() && getPermissions().canDelete())
            {
                adapter.addItem(filterResult);
            }
        }
        else {
            // The labeled block holds the entries offered only when a single file is chosen.
            // Breaking out of it skips just the print entry, and the entries after the block are
            // still added.
            printCheck: {
                if (itemCount <= 1) {
                    FilterResult filterResult = new FilterResult(4, cloudFile);
                    filterResult.setTitle(resources.getString(R.string.actionOpenFile));
                    filterResult.setIcon(R.drawable.va_ic_launch_black_32dp);

                    if(getPermissions().canRead())
                    {
                        adapter.addItem(filterResult);
                    }

                    filterResult = new FilterResult(5, cloudFile);
                    filterResult.setTitle(resources.getString(R.string.actionDownloadFile));
                    filterResult.setIcon(R.drawable.va_ic_download_black_32dp);

                    if(getPermissions().canRead())
                    {
                        adapter.addItem(filterResult);
                    }

                    filterResult = new FilterResult(2, cloudFile);
                    filterResult.setTitle(resources.getString(R.string.actionSendFile));
                    filterResult.setIcon(R.drawable.va_ic_send_black_32dp);

                    if(getPermissions().canShare())
                    {
                        adapter.addItem(filterResult);
                    }

                    filterResult = new FilterResult(3, cloudFile);
                    filterResult.setTitle(resources.getString(R.string.actionShareLinkFile));
                    filterResult.setIcon(R.drawable.va_ic_share_black_32dp);

                    if(getPermissions().canShare())
                    {
                        adapter.addItem(filterResult);
                    }

                    // printing is offered for images and PDF documents only
                    if(!Objects2.areEqual(cloudFile.getType(), "image"))
                    {
                        // Example: type "application" with subtype "pdf" passes both checks and
                        // reaches the print entry. Type "application" with another subtype, or a
                        // type such as "text", breaks out before the entry.
                        if(!Objects2.areEqual(cloudFile.getType(), "application"))
                        {
                            break printCheck;
                        }

                        if(!Objects2.areEqual(cloudFile.getSubtype(), "pdf"))
                        {
                            break printCheck;
                        }
                    }

                    filterResult = new FilterResult(18, cloudFile);
                    filterResult.setTitle(resources.getString(R.string.actionMailboxPrint));
                    filterResult.setIcon(R.drawable.va_ic_print_black_32dp);

                    if(getPermissions().canRead())
                    {
                        adapter.addItem(filterResult);
                    }
                }
            }

            // These file entries are added for any item count. Only the favorite toggle checks the
            // lock state. The file branch uses its own codes for favorite, offline, move, rename,
            // details and delete, while the share link uses code 3 in both branches.
            FilterResult filterResult = new FilterResult(39, cloudFile);
            filterResult.setTitle(cloudFile.isFavorite() ? resources.getString(R.string.actionMailboxMarkNotFavorite) : resources.getString(R.string.actionMailboxMarkFavorite));
            filterResult.setIcon(R.drawable.va_ic_star_black_32dp);

            if(!cloudFile.isLocked() && getPermissions().canUpdate())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(40, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionAssignTags));
            filterResult.setIcon(R.drawable.va_ic_label_add_black_32dp);

            if(getPermissions().canUpdate())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(16, cloudFile);
            filterResult.setTitle(cloudFile.isOffline() ? resources.getString(R.string.actionDisableOffline) : resources.getString(R.string.actionEnableOffline));
            filterResult.setIcon(R.drawable.va_ic_offline_pin_black_32dp);

            if(getPermissions().canRead())
            {
                adapter.addItem(filterResult);
            }

            filterResult = new FilterResult(9, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionMove));
            filterResult.setIcon(R.drawable.va_ic_folder_list_item);

            if(getPermissions().canMove())
            {
                adapter.addItem(filterResult);
            }

            // As in the folder branch, rename (12) and details (14) are offered only for a single
            // item.
            if(itemCount <= 1) {
                filterResult = new FilterResult(12, cloudFile);
                filterResult.setTitle(resources.getString(R.string.actionRename));
                filterResult.setIcon(R.drawable.va_ic_edit_black_32dp);

                if(getPermissions().canUpdate())
                {
                    adapter.addItem(filterResult);
                }

                filterResult = new FilterResult(14, cloudFile);
                filterResult.setTitle(resources.getString(R.string.actionActivitiesAndDetails));
                filterResult.setIcon(R.drawable.va_ic_info_black_32dp);

                if(getPermissions().canRead())
                {
                    adapter.addItem(filterResult);
                }
            }

            filterResult = new FilterResult(11, cloudFile);
            filterResult.setTitle(resources.getString(R.string.actionDelete));
            filterResult.setIcon(R.drawable.va_ic_delete_black_32dp);

            if(getPermissions().canDelete())
            {
                adapter.addItem(filterResult);
            }
        }

    }

    /**
     * When no permissions came through the arguments, allowAll is used, so every entry whose other
     * conditions hold is shown.
     */
    public final XwModule.Permissions getPermissions() {
        return permissions != null ? permissions : XwModule.Permissions.allowAll();
    }

    public static final class Companion {
        public Companion() {
        }

        public final String getItemKey() {
            return FileActionsSheet.getItemKey();
        }

        public final String getItemCountKey() {
            return FileActionsSheet.getItemCountKey();
        }

        public final String getPermissionsKey() {
            return FileActionsSheet.getPermissionsKey();
        }

        /**
         * Stores the file, the count and the permissions under the class keys. onCreate reads them
         * back with the same keys after the fragment is created.
         */
        public final FileActionsSheet newInstance(
                XwCloudFile item,
                int itemCount,
                XwModule.Permissions permissions
        ) {
            FileActionsSheet fileActionsSheet = new FileActionsSheet();
            Bundle args = new Bundle();
            args.putParcelable(getItemKey(), item);
            args.putInt(getItemCountKey(), itemCount);
            args.putParcelable(getPermissionsKey(), permissions);
            fileActionsSheet.setArguments(args);
            return fileActionsSheet;
        }
    }
}

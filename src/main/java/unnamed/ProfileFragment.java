/*
 * Shows the account screen for one XwUser passed in the arguments: name, login and other profile
 * text, a tariff upgrade panel for one flavor, mailbox and cloud storage usage, and the avatar.
 * The avatar comes from a lazily built AccountApi whose callback paints the image view. Changing
 * it runs through a dialog, a permission request, a gallery pick or camera capture, then
 * CropImageFragment, whose result goes back to AccountApi.setAvatar. Storage figures are read on
 * an AsyncTask from the module cache, and each result is posted to the main thread before the text
 * views change. A back press cancels the running load.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
public class ProfileFragment extends BasePermissionFragment {
    /**
     * Argument key for the user, resolving to "ProfileFragment.user".
     */
    public static final String USER_ARG = ProfileFragment.class.getSimpleName() + ".user";

    public Toolbar toolbar;
    public ImageView avatarView;
    public ComposeView tariffUpgradeView;
    public TariffUpgradeViewModel upgradeViewModel;

    /**
     * Read from the arguments in onCreate. onViewCreated and onPrepareOptionsMenu use it without a
     * null check, so the fragment must be created through newInstance.
     */
    public XwUser user;
    public ModuleCacheLoader loadTask;
    /**
     * The loader keeps its listener only weakly, so this field is what keeps the listener alive
     * while the load runs.
     */
    private ModuleLoadListener moduleLoadListener;
    /**
     * Last file taken from the gallery pick result.
     */
    public File imageFile;

    public final Toolbar.OnMenuItemClickListener menuItemListener = item -> ProfileFragment.this.onMenuItemSelected(item);

    /**
     * Example: a bitmap with isError false and a non-null path shows the error toast and still
     * displays the bitmap. isError true with a path stops after the toast, and a null path never
     * toasts.
     */
    public final AccountCallback2 imageLoadCallback = new AccountApiListener() {
        @Override
        public void onAvatarLoaded(Bitmap bm, boolean isError, boolean skipAnimation, String mayBePath) {
            if (!ProfileFragment.this.isAdded()) {
                return;
            }

            if (mayBePath != null) {
                Toast.makeText(ProfileFragment.this.activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }

            if (isError && mayBePath != null) {
                return;
            }

            // The tint is set to the primary text color before every bitmap is shown.
            ProfileFragment.this.avatarView.setImageTintList(ColorStateList.valueOf(ProfileFragment.this.activityContext.getResources().getColor(R.color.colorTextPrimary, ProfileFragment.this.activityContext.getTheme())));

            if (skipAnimation) {
                ProfileFragment.this.avatarView.setImageBitmap(bm);
            } else {
                ProfileFragment.this.avatarView.setImageBitmap(bm);
                // Fades the new image in over 200 milliseconds from fully transparent.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(200);
                ProfileFragment.this.avatarView.setAnimation(anim);
            }
        }
    };

    public AccountApi imageLoader;

    /**
     * The crop result lands here and goes to onImageLoaded, which passes a non-null bitmap to
     * setAvatar.
     */
    public final CropImageFragment.OnCropListener imageEditCallback = (bitmap, throwable) -> {
        ProfileFragment.this.onImageLoaded(bitmap, throwable);
    };

    public static ProfileFragment newInstance(final boolean isTablet, final XwUser user) {
        // The tablet flag and the user travel as arguments, so both survive the fragment being
        // recreated.
        final ProfileFragment fragment = new ProfileFragment();
        final Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(USER_ARG, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hostListener stays unset when the host does not implement AccountCallback, and
        // openAccountManagement then does nothing.
        if (this.activityContext instanceof AccountCallback) {
            this.hostListener = (AccountCallback) this.activityContext;
        }

        final Bundle args = getArguments();
        if (args != null) {
            this.user = args.getParcelable(USER_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Views are looked up once here; onViewCreated and the callbacks use these fields, so they
        // are null before this runs.
        final View layout = inflater.inflate(R.layout.fragment_profile, container, false);
        this.toolbar = layout.findViewById(R.id.toolbar);
        this.avatarView = layout.findViewById(R.id.avatar_view);
        this.tariffUpgradeView = layout.findViewById(R.id.homescreen_profile_tariff_upgrade);
        return layout;
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        super.onActivityResultHandled(requestCode, resultCode, data);

        // Code 200 is the request code that requestPhotoPermission passes to openPicker.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // The prepare message stays until onFilesReady calls dismissDialogs.
            this.showMessage(this.activityContext.getResources().getString(R.string.lblUploadPrepare));
            final ImagePicker imagePicker = new ImagePicker(this.activityContext);
            imagePicker.handleResult(this, data, new FileResultCallback() {

                @Override
                public void onFilesReady(List list) {
                    ProfileFragment.this.dismissDialogs();

                    // Only the first file is used. If it is null or missing nothing more happens,
                    // while an empty list shows the file-error toast.
                    if (!list.isEmpty()) {
                        ProfileFragment.this.imageFile = (File) list.get(0);

                        if (ProfileFragment.this.imageFile != null && ProfileFragment.this.imageFile.exists()) {
                            ProfileFragment.this.openCropFragment(ProfileFragment.this.imageFile);
                        }

                    } else {
                        Toast.makeText(ProfileFragment.this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public final void openCropFragment(File imageFile) {
        // Shared by the gallery and camera paths; the crop screen's result comes back through
        // imageEditCallback.
        final CropImageFragment fragment = CropImageFragment.newInstance(this.isTablet, imageFile.getAbsolutePath());
        fragment.setCropListener(this.imageEditCallback);
        final String tag = fragment.getClass().getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added over the master container and put on the back stack under its class name, so a
        // back press removes the crop screen and returns here.
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public boolean isBackPressHandled() {
        // Interrupts the loader's background thread if it is still running.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }

        if (this.avatarView != null && this.avatarView.getTag() != null && this.avatarView.getTag() instanceof Boolean) {
            ((Boolean) this.avatarView.getTag()).booleanValue();
        }

        return super.isBackPressHandled();
    }

    private void onNavigationClick(View view) {
        this.closeScreen();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit_image) {
            this.showImageOptions();
            return true;
        }

        if (item.getItemId() == R.id.menu_logout) {
            this.logout();
            return true;
        }

        // Other items fall through to the default options handling.
        return super.onOptionsItemSelected(item);
    }

    public final void showImageOptions() {

        final ImageOptionsDialog dialog = new ImageOptionsDialog(this.activityContext,
                this.activityContext.getResources().getString(R.string.actionUpdateImage),
                this.activityContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA),
                false,
                false,
                false, true, true);
        dialog.setOnOptionSelectedListener((which, isCanceled) -> ProfileFragment.this.onImageOptionSelected(which, isCanceled));
        dialog.attachTo(dialog, this);
        dialog.setOwnerActivity(this.requireActivity());
        dialog.show();
    }

    public final void onImageOptionSelected(int which, boolean isCanceled) {
        // A canceled dialog leaves the avatar unchanged.
        if (isCanceled) {
            return;
        }

        // 5: pick from storage, 1: take a photo, 6: remove the image
        switch (which) {
            case 5:
                this.requestPhotoPermission();
                return;
            case 1:
                this.requestCameraPermission();
                return;

            case 6:
                this.getImageLoader().setAvatar(null);
                return;

            default:
                return;
        }
    }

    private void onManageAccountsClicked(View v) {
        this.openAccountManagement();
    }

    public final void onImageLoaded(Bitmap bm, Throwable error) {
        // A crop result that arrives after the fragment is detached is dropped.
        if (!this.isAdded()) {
            return;
        }

        // A null bitmap shows the generic error toast instead.
        if (bm != null) {
            this.getImageLoader().setAvatar(bm);
        } else {
            Toast.makeText(this.activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }
    }

    public final void logout() {
        final Intent intent = new Intent("USER_LOGOUT");
        // Limiting the broadcast to the app's own package keeps other apps from receiving the
        // logout.
        intent.setPackage(BaseApplication.getAppPackageName());
        this.activityContext.sendBroadcast(intent);
    }

    public final void openAccountManagement() {
        // Requires the host set in onCreate; without it the button has no effect.
        if (this.hostListener != null) {
            final XwUser account = new XwUser();
            account.setUserId(-3L);
            this.hostListener.onAccountStateChanged(account, false);
        }
    }

    public final void updateModuleViewsAsync(final View view, final XwModule module, final ModuleDiskInfo diskInfo, final boolean isShared) {
        // The loader calls back on its worker thread, so the view update is posted to the main
        // looper. Posts run in call order, mailbox before cloud.
        new Handler(Looper.getMainLooper()).post(() -> ProfileFragment.this.updateModuleViews(module, isShared, diskInfo, view));
    }

    public final void updateModuleViews(final XwModule module, boolean isShared, ModuleDiskInfo diskInfo, final View root) {
        // The upgrade view model exists only for the flavor that shows the panel; otherwise only
        // the text views change.
        if (this.upgradeViewModel != null) {
            this.upgradeViewModel.submitModule(module, isShared, diskInfo);
        }
        // Ids 1 and 6 match the module uids the loader queries, and any other id only reaches the
        // view model.
        switch ((int) module.getId()) {
            case 1:
                // Mailbox data
                ((TextView) root.findViewById(R.id.homescreen_mailbox_balance)).setText(String.format(Locale.getDefault(), this.activityContext.getResources().getString(R.string.lblDashboardStorageCapacityUsedF), diskInfo.formatUsedSpace(this.activityContext.getResources()), diskInfo.formatDiskSpace(this.activityContext.getResources())));

                // A shared quota is shown as one combined mailbox and cloud row, so the separate
                // cloud row is hidden.
                if (isShared) {
                    ((TextView) root.findViewById(R.id.homescreen_mailbox_balance_lbl)).setText(String.format(Locale.getDefault(), "%s & %s", this.activityContext.getResources().getString(R.string.lblModuleMailbox), this.activityContext.getResources().getString(R.string.lblModuleCloud)));
                    root.findViewById(R.id.homescreen_cloud_balance_lbl).setVisibility(View.GONE);
                    root.findViewById(R.id.homescreen_cloud_balance).setVisibility(View.GONE);
                } else {
                    ((TextView) root.findViewById(R.id.homescreen_mailbox_balance_lbl)).setText(R.string.lblModuleMailbox);
                    root.findViewById(R.id.homescreen_cloud_balance_lbl).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.homescreen_cloud_balance).setVisibility(View.VISIBLE);
                }
                break;

            case 6:
                // Cloud data
                if (isShared) {
                    root.findViewById(R.id.homescreen_cloud_balance_lbl).setVisibility(View.GONE);
                    root.findViewById(R.id.homescreen_cloud_balance).setVisibility(View.GONE);
                } else {
                    root.findViewById(R.id.homescreen_cloud_balance_lbl).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.homescreen_cloud_balance).setVisibility(View.VISIBLE);
                    ((TextView) root.findViewById(R.id.homescreen_cloud_balance)).setText(String.format(Locale.getDefault(), this.activityContext.getResources().getString(R.string.lblDashboardStorageCapacityUsedF), diskInfo.formatUsedSpace(this.activityContext.getResources()), diskInfo.formatDiskSpace(this.activityContext.getResources())));
                }
                break;
        }
    }

    public final void requestPhotoPermission() {
        this.requestPermissions(new NamedContextTask(this.activityContext, "SELECT_PHOTO") {

            @Override
            public void run(String taskName, String[] permissions, String[] grantedResults) {
                if (taskName.equals("SELECT_PHOTO")) {
                    // The picker opens only if the returned permission list contains
                    // READ_EXTERNAL_STORAGE; otherwise the request ends silently. Its result
                    // arrives in onActivityResultHandled under code 200.
                    if (permissions != null && Arrays.asList(permissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        final ImagePicker imagePicker = new ImagePicker(ProfileFragment.this.activityContext);
                        imagePicker.openPicker(ProfileFragment.this, 200,
                                ProfileFragment.this.activityContext.getResources().getString(R.string.lblActionSelect),
                                "*/*", false);
                    }
                }
            }

        }, R.string.disclosurePickChangeProfileImage, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestCameraPermission() {
        // The task name must stay "TAKE_PHOTO", since CameraPermissionRequest ignores any other
        // name.
        this.requestPermissions(new CameraPermissionRequest(this, this.activityContext, "TAKE_PHOTO"), R.string.disclosureScanDocument, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        // Back navigation in the toolbar closes this screen through onNavigationClick.
        toolbar.setNavigationOnClickListener(view -> ProfileFragment.this.onNavigationClick(view));
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.toolbar.inflateMenu(R.menu.options_menu_profile);
        this.toolbar.setOnMenuItemClickListener(this.menuItemListener);

        this.configureToolbar(this.toolbar);
        // The title is set after configureToolbar, which sets only the navigation icon and its
        // click handler.
        this.toolbar.setTitle(this.activityContext.getResources().getString(R.string.lblDashboardAccount));

        // Profile
        ((TextView) view.findViewById(R.id.homescreen_profile_name)).setText(this.user.getDisplayName());
        ((TextView) view.findViewById(R.id.homescreen_profile_email)).setText(this.user.getLoginOrLabel());
        ((TextView) view.findViewById(R.id.homescreen_profile_tariff)).setText(this.user.getAvatarUrl());
        ((TextView) view.findViewById(R.id.homescreen_profile_balance)).setText(String.format(Locale.getDefault(), "%s %s", this.user.getEmail(), this.user.getDescription()));
        view.findViewById(R.id.btn_manage_accounts).setOnClickListener(this::onManageAccountsClicked);

        // The balance row and its label are hidden for the "topfarmplan" flavor or for a user
        // whose role is 1.
        if (BaseApplication.isFlavor("topfarmplan") || this.user.getRole() == 1) {
            view.findViewById(R.id.homescreen_profile_balance).setVisibility(View.GONE);
            view.findViewById(R.id.homescreen_profile_balance_lbl).setVisibility(View.GONE);
        }

        // The panel shows only for the "vodafone" flavor, and only when the user's getCreatedAt
        // value is not one of these four ids. For other flavors the list is empty and the first
        // test already hides the panel.
        Long[] freeTariffids = BaseApplication.isFlavor("vodafone") ? new Long[]{8020L, 8021L, 8022L, 8023L} : new Long[]{};
        
        if (!BaseApplication.isFlavor("vodafone") || Arrays.asList(freeTariffids).contains(this.user.getCreatedAt())) {
            ((View) tariffUpgradeView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) tariffUpgradeView.getParent()).setVisibility(View.VISIBLE);
            // The application is handed to the view model factory through the creation extras
            // under APPLICATION_KEY, and the model is kept in this fragment's own ViewModelStore.
            final MutableCreationExtras extras = new MutableCreationExtras(CreationExtras.Empty.INSTANCE);
            extras.set(TariffUpgradeViewModel.APPLICATION_KEY, (BaseApplication) this.requireActivity().getApplication());
            upgradeViewModel = (TariffUpgradeViewModel) new androidx.lifecycle.ViewModelProvider(this.getViewModelStore(), TariffUpgradeViewModel.FACTORY, extras).get(TariffUpgradeViewModel.class);
            TariffUpgradeViewModel.attachContent(tariffUpgradeView, upgradeViewModel);
        }

        // Runs after the menu is inflated, so findItem in onPrepareOptionsMenu finds both items.
        this.onPrepareOptionsMenu(this.toolbar.getMenu());

        // update avatar
        this.getImageLoader().loadAvatar();

        // Runs after the view is created, so loadModules finds getView() set and can pass the root
        // to its listener.
        this.loadModules();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Logout is offered only when the shown user equals the app's current user, and image
        // editing is always hidden from the menu.
        final boolean isCurrentUser = this.user.equals(BaseApplication.getCurrentUser());
        menu.findItem(R.id.menu_edit_image).setVisible(false);
        menu.findItem(R.id.menu_logout).setVisible(isCurrentUser);
    }

    /**
     * Returns without loading when getView() is null. The new loader replaces loadTask, and a back
     * press cancels only the one stored last. It runs on the shared thread pool, in parallel with
     * other AsyncTasks.
     */
    public final void loadModules() {
        final View root = this.getView();
        if (root == null) {
            return;
        }

        // The listener captures root, so results update the view that existed when the load
        // started.
        this.loadTask = new ModuleCacheLoader(this.moduleLoadListener = new ModuleLoadListener() {
            @Override
            public void onModuleLoaded(XwModule module, final ModuleDiskInfo diskInfo, boolean isShared) {
                ProfileFragment.this.updateModuleViewsAsync(root, module, diskInfo, isShared);
            }
        });
        // The user id becomes the uid argument of doInBackground.
        this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user.getId());
    }

    @Override
    public void setContentOffset(int offset) {
        // If this is called before the view exists, the offset is dropped rather than stored.
        final View view = this.getView();
        if (view == null) {
            return;
        }

        final LinearLayout list = view.findViewById(R.id.content_layout);
        // The cast needs content_layout to sit inside a FrameLayout; the same offset is applied as
        // both start and end margin.
        final ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) list.getLayoutParams();
        layoutParams.setMarginStart(offset);
        layoutParams.setMarginEnd(offset);
        list.setLayoutParams(layoutParams);
    }

    /**
     * Created once on first use, with imageLoadCallback attached, and reused for loading, setting
     * and clearing the avatar.
     */
    public final AccountApi getImageLoader() {
        if (this.imageLoader != null) {
            return this.imageLoader;
        }

        this.imageLoader = new AccountApi(this.activityContext);
        this.imageLoader.setCallback(this.imageLoadCallback);
        return this.imageLoader;
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    /**
     * Holding the listener weakly means the task alone does not keep the fragment reachable.
     */
    public static class ModuleCacheLoader extends AsyncTask<Long, ModuleDiskInfo, Void> {

        public final WeakReference<ModuleLoadListener> listenerRef;

        public ModuleCacheLoader(ModuleLoadListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onProgressUpdate(ModuleDiskInfo... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public Void doInBackground(Long... longs) {

            // A missing or empty argument array falls back to uid 0.
            long uid = longs == null || longs.length == 0 ? 0 : longs[0];
            // Read once: if the listener is already gone, both modules are skipped.
            ModuleLoadListener listener = this.listenerRef.get();

            final ModuleTable table = new ModuleTable();

            // Mailbox module
            final XwModule value = table.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(1), uid);
            if (value != null && listener != null) {
                try {
                    final JSONObject obj = new JSONObject(value.getRoute());
                    final ModuleDiskInfo info = new ModuleDiskInfo(value.getId());
                    // Example: a route of {"diskSpace":1000} yields disk space 1000, used space 0
                    // and isShared false, since missing keys take the defaults.
                    info.setDiskSpace(obj.optLong("diskSpace", 0));
                    info.setUsedDiskSpace(obj.optLong("usedDiskSpace", 0));
                    listener.onModuleLoaded(value, info, obj.optBoolean("isShared", false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Cloud module
            final XwModule cloud = table.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(6),  uid);
            if (cloud != null && listener != null) {
                try {
                    final JSONObject obj = new JSONObject(cloud.getRoute());
                    final ModuleDiskInfo info = new ModuleDiskInfo(cloud.getId());
                    info.setDiskSpace(obj.optLong("diskSpace", 0));
                    info.setUsedDiskSpace(obj.optLong("usedDiskSpace", 0));
                    listener.onModuleLoaded(cloud, info, obj.optBoolean("isShared", false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Results are delivered only through the listener, so nothing is returned for
            // onPostExecute.
            return null;
        }

    }

    /**
     * Called on the loader's worker thread, not the main thread.
     */
    public interface ModuleLoadListener {
        void onModuleLoaded(XwModule module, ModuleDiskInfo diskInfo, boolean isShared);
    }

}

/*
 * Shows a module list and a user header in a fragment: onCreateView builds the recycler view,
 * onViewCreated attaches a ModuleListAdapter and starts loading, and onUserChanged reloads the
 * list and rebinds the header. Modules come from a ModuleListLoader scheduled on
 * XwHttpExecutorService; a plain thread blocks on the Future it returns and posts the list to the
 * main thread, where applyLoadedModules gives it to the adapter. Taps on the header labels or
 * indicator swap an AccountListFragment2 into child_container and back, with the indicator's
 * rotation as the open or closed state. Module and avatar taps update the right drawer and pass a
 * module to fragmentCallback when it is a ViewCallback.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class ModuleListFragment extends BaseFragment {

    public static ModuleListFragment newInstance() {
        return new ModuleListFragment();
    }

    //~--- fields -------------------------------------------------------------

    public XwRecyclerView recyclerView;

    public ModuleListAdapter adapter;

    /**
     * Kept in a field so onViewCreated can give this one listener instance to the adapter.
     */
    public final ModuleAdapter.ModuleClickListener moduleSelectListener = (module, position) -> onModuleSelected(module, position);

    //~--- constructors -------------------------------------------------------

    public ModuleListFragment() {

    }

    //~--- methods ------------------------------------------------------------

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onUserChanged(XwUser user, boolean isActive) {
        super.onUserChanged(user, isActive);

        // onUserChanged can run before the view exists or after the fragment is detached;
        // loadModules and bindUserHeader both use getView, so both are skipped then.
        if (!isAdded() || (getView() == null)) {
            return;
        }

        loadModules();
        bindUserHeader(user, getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_module_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(createLayoutManager());

        return view;
    }

    public final LinearLayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                activityContext);
        return linearLayoutManager;
    }


    public final void applyLoadedModules(AtomicReference<View> viewRef, List<XwModule> modules) {
        viewRef.set(getView());
        // Runs on the main thread once a load finishes; reading getView again drops the result if
        // the view was destroyed during the load, and an empty list leaves the adapter's current
        // modules in place.
        if (viewRef.get() == null || modules.isEmpty()) {
            return;
        }

        adapter.setModules(modules, true);
    }

    public final void loadModulesInBackground(Future<List<XwModule>> future, AtomicReference<View> viewRef) {
        try {
            // get blocks until the scheduled loader finishes, which is why this runs on its own
            // thread instead of the main thread.
            List<XwModule> modules = future.get();
            // Hand the loaded modules to the main thread
            new Handler(Looper.getMainLooper())
                    .post(() -> applyLoadedModules(viewRef, modules));
        } catch (Exception e) {
            // An interrupted or failed load is only printed, and the list keeps what it showed
            // before.
            e.printStackTrace();
        }
    }

    public final void onModuleSelected(XwModule module, int position) {
        // The cast throws ClassCastException if the host is not a MainActivity; the drawer is
        // updated even when module is null, and only bindModule is skipped then.
        MainActivity a = (MainActivity) activityContext;
        a.updateRightDrawer(true);

        if ((fragmentCallback instanceof ViewCallback) && (module != null)) {
            ((ViewCallback) fragmentCallback).bindModule(module, null, null);
        }
    }

    public final void onAvatarClick(View view) {
        openHomeModule();
    }

    @Override
    public boolean showsToolbar() {
        return true;
    }

    public final void onIndicatorClick(View indicatorView, View v) {
        animateToggle(indicatorView);
    }

    public final void onNameClick(View indicatorView, View v) {
        animateToggle(indicatorView);
    }

    public final void onEmailClick(View indicatorView, View v) {
        animateToggle(indicatorView);
    }

    public final void loadModules() {
        AtomicReference<View> view = new AtomicReference<>(getView());

        Future<List<XwModule>> moduleLoader = XwHttpExecutorService
                .shared()
                .schedule(new ModuleListLoader(activityContext, false,
                        true, false));

        Runnable run = () -> loadModulesInBackground(moduleLoader, view);
        // Each call starts a new thread; when there is a current user, onViewCreated leads to two
        // loads, its own and the one from onUserChanged.
        new Thread(run).start();
    }

    public final void openHomeModule() {
        MainActivity a = (MainActivity) activityContext;
        a.updateRightDrawer(true);

        if (fragmentCallback instanceof ViewCallback) {
            XwModule mod = new XwModule();
            // Only the id, -7, is set on this module before it is bound.
            mod.setModuleId(-7);
            ((ViewCallback) fragmentCallback).bindModule(mod, null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter has to exist before loadModules, because applyLoadedModules writes the
        // loaded list into it.
        adapter = new ModuleListAdapter(activityContext, moduleSelectListener);
        recyclerView.setAdapter(adapter);
        loadModules();


        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            return;
        }

        // The view already exists here, so the guard in onUserChanged passes and the header gets
        // bound; isActive is false on this path.
        onUserChanged(user, false);
    }

    public void toggleHeader() {
        View v = getView();
        if (v == null) {
            return;
        }
        final View indicatorView = v.findViewById(R
                .id.toggle_indicator_view);
        if (indicatorView == null) {
            return;
        }

        animateToggle(indicatorView);
    }

    public final void animateToggle(final View indicatorView) {
        int animationDuration = getResources().getInteger(android.R
                .integer.config_shortAnimTime);
        // Rotation is the only toggle state: 0, the starting value, takes the open branch and
        // turns the arrow to -180, and any negative angle takes the close branch. The angle is
        // read live, so a tap during an animation acts on the current angle.
        if (indicatorView.getRotation() >= 0) {
            AccountListFragment2 frg = AccountListFragment2.newInstance();
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.child_container, frg,
                    frg.getClass()
                            .getName());
            // Putting the transaction on the back stack is what lets the else branch remove the
            // account list with popBackStack.
            transaction.addToBackStack(null);
            transaction.commit();

            // INVISIBLE hides the list but keeps its layout space.
            recyclerView.setVisibility(View.INVISIBLE);
            indicatorView.animate()
                    .rotation(-180.f)
                    .setDuration(animationDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        } else {
            getChildFragmentManager().popBackStack();
            recyclerView.setVisibility(View.VISIBLE);
            indicatorView.animate()
                    .rotation(0.f)
                    .setDuration(animationDuration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }

    public final void bindUserHeader(XwUser user, View v) {
        TextView lblName = v.findViewById(R
                .id.lbl_user_display_name);
        TextView lblMail = v.findViewById(R
                .id.lbl_user_email);

        final View toggleView = v.findViewById(R
                .id.toggle_indicator_view);
        TextView buildLabel = v.findViewById(R.id.lbl_build_label);
        if (buildLabel != null) {
            buildLabel.setVisibility(View.GONE);
        }

        ImageView avatarView = v.findViewById(R.id.avatar_header_view);
        if (avatarView != null) {
            // The listener goes on the avatar's parent, so a tap anywhere in that parent opens the
            // home module.
            if (avatarView.getParent() != null) {
                ((View) avatarView.getParent()).setOnClickListener(v1 -> onAvatarClick(v1));
            }
        }

        // If any of these views is missing, binding stops before the avatar load, the texts and
        // the toggle listeners; the build label and avatar click were already handled above.
        if (lblName == null) {
            return;
        }
        if (lblMail == null) {
            return;
        }
        if (toggleView == null) {
            return;
        }

        String name = user.getDisplayName();
        String email = user.getLoginOrLabel();

        AvatarLoadTask loadTask = new AvatarLoadTask(activityContext,
                avatarView, R.drawable.img_avatar, true);
        // The avatar task runs on the shared AsyncTask thread pool with the user's id as its
        // parameter.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user.getId());

        lblName.setText(name);
        lblMail.setText(email);

        // All three views call animateToggle on the same indicator, so tapping the arrow, name or
        // email has the same effect.
        toggleView.setOnClickListener(v1 -> onIndicatorClick(toggleView, v1));

        lblName.setOnClickListener(v1 -> onNameClick(toggleView, v1));

        lblMail.setOnClickListener(v1 -> onEmailClick(toggleView, v1));
    }
}

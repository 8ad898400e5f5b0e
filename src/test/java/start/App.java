package start;

import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;
import unnamed.AccountListFragment2;
import unnamed.BaseApplication;
import unnamed.LoginFragment;
import unnamed.MultiFactorFragment;
import unnamed.PrivacyDialog;
import unnamed.RedirectFragment;

/**
 * The started app as a user drives it: the launcher, the login screen with a seed account, the
 * dashboard, and the screens opened from it by tapping what shows. For the tests that run a job
 * from the start (under AppHost.HostRunner).
 */
public final class App {
    public static final String ANNA = "anna@carrierhost.example";
    public static final String ANNA_PASSWORD = "Sommer2024!";

    public final XwAppMainActivityImpl main;

    private App(XwAppMainActivityImpl main) {
        this.main = main;
    }

    /** Anna signed in through the login screen, with the dashboard showing. */
    public static App signIn() throws Exception {
        return signIn(ANNA, ANNA_PASSWORD);
    }

    /** Starts the launcher, signs in on the login screen it opens (privacy consent given) and waits for the dashboard. */
    public static App signIn(String login, String password) throws Exception {
        ActivityController<XwAppMainActivityImpl> launcher = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup();
        XwAppMainActivityImpl main = launcher.get();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // the login screen covers the main activity until it hands its result back
        launcher.pause().stop();
        XwAppAuthActivityImpl auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup().get();
        // the login screen's sign-in button opens the sign-in page with the form
        waitForFragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_sign_in).performClick();
        View screen = waitForFragment(auth, RedirectFragment.class).requireView();
        ((TextInputLayout) screen.findViewById(R.id.tfd_username)).getEditText().setText(login);
        ((TextInputLayout) screen.findViewById(R.id.tfd_password)).getEditText().setText(password);
        screen.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> fragment(auth, PrivacyDialog.class) != null && fragment(auth, PrivacyDialog.class).getDialog() != null);
        ((AlertDialog) fragment(auth, PrivacyDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(auth::isFinishing);
        shadowOf(main).receiveResult(loginIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        launcher.restart().resume();
        waitFor(() -> BaseApplication.getCurrentUser() != null);
        App app = new App(main);
        waitFor(() -> app.find(main.getWindow().getDecorView(), "Mail") != null);
        waitForTheApp();
        return app;
    }

    /**
     * The main activity has started the login activity for another account (its "add account" row
     * tapped): Ben signs in there (privacy consent, his MFA code), the result goes back and he is the
     * current user.
     */
    public static void addBen(XwAppMainActivityImpl main) throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        XwAppAuthActivityImpl auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup().get();
        waitForFragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_sign_in).performClick();
        View page = waitForFragment(auth, RedirectFragment.class).requireView();
        ((TextInputLayout) page.findViewById(R.id.tfd_username)).getEditText().setText("ben@carrierhost.example");
        ((TextInputLayout) page.findViewById(R.id.tfd_password)).getEditText().setText("Winter2024!");
        page.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> fragment(auth, PrivacyDialog.class) != null && fragment(auth, PrivacyDialog.class).getDialog() != null);
        ((AlertDialog) fragment(auth, PrivacyDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) waitForFragment(auth, MultiFactorFragment.class).requireView().findViewById(R.id.tfd_otp)).setText("482913");
        waitFor(auth::isFinishing);
        shadowOf(main).receiveResult(loginIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitFor(() -> BaseApplication.getCurrentUser() != null && BaseApplication.getCurrentUser().getId() == 1002L);
    }

    /**
     * Waits until no other thread runs the app's code and the main thread has run what they posted:
     * after a login the account sync reports the user twice (as stored, then as the server has it),
     * and each report reloads the screens shown; a screen's list reloads after a change the same way.
     */
    public static void waitForTheApp() throws InterruptedException {
        waitFor(() -> !AppHost.appCodeRunsElsewhere() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps the dashboard card (or any view) showing the text and waits for the screen of that type in the master container. */
    public <T extends Fragment> T open(String text, Class<T> screen) throws Exception {
        tap(text);
        waitFor(() -> screen.isInstance(master()) && master().getView() != null);
        return screen.cast(master());
    }

    /** Taps the view showing the text (or its nearest clickable parent), waiting for it to show and scrolling lists to it. */
    public void tap(String text) throws Exception {
        waitFor(() -> find(main.getWindow().getDecorView(), text) != null || scroll(main.getWindow().getDecorView()));
        tap(find(main.getWindow().getDecorView(), text));
    }

    /** Taps the view, or its nearest clickable parent. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * On the dashboard, the modules button opens the module drawer, whose header shows the accounts;
     * the row switches to its account. Returns the stand-in's request count before the tap.
     */
    public static int switchTo(XwAppMainActivityImpl main, String row, long id) throws Exception {
        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.view_container_master);
        ((Toolbar) dashboard.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_modules, 0);
        // the drawer slides in as the display draws its frames
        DrawerLayout drawers = main.findViewById(R.id.drawer_layout);
        waitFor(() -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.END);
        });
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.right_drawer_layout_container);
        drawer.requireView().findViewById(R.id.lbl_user_display_name).performClick();
        String accounts = AccountListFragment2.class.getName();
        waitFor(() -> drawer.getChildFragmentManager().findFragmentByTag(accounts) != null
                && find(drawer.getChildFragmentManager().findFragmentByTag(accounts).requireView(), row) != null);
        // the list shows the stored accounts first and then the server's: the row is tapped once both are in
        waitForTheApp();
        int before = ApiServer.start().requests().size();
        tap(find(drawer.getChildFragmentManager().findFragmentByTag(accounts).requireView(), row));
        waitFor(() -> BaseApplication.getCurrentUser().getId() == id);
        return before;
    }

    /** Scrolls the shown lists on by half a screen, or back to their start at their end, as a user looks for a row; always false. */
    private static boolean scroll(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /** The screen in the master container. */
    public Fragment master() {
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container_master);
    }

    /** Waits until the stand-in has received a request whose line ("METHOD path?query status") starts with the text. */
    public static String waitForRequest(String start) throws Exception {
        ApiServer api = ApiServer.start();
        waitFor(() -> api.requests().stream().anyMatch(line -> line.startsWith(start)));
        return api.requests().stream().filter(line -> line.startsWith(start)).findFirst().get();
    }

    /** Whether the activity shows the text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** A shown view whose text is the given text, else one whose text contains it, or null; a screen covered by a later one (the dashboard under a module) shows nothing. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(App::covered);
        View containing = null;
        for (View view : found) {
            if (view.isShown() && view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                return view;
            } else if (view.isShown() && containing == null) {
                containing = view;
            }
        }
        return containing;
    }

    private static boolean covered(View view) {
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getId() == R.id.view_container_master && parent.indexOfChild(child) < parent.getChildCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /** A finger swipes the list's row that holds the view to the left. */
    public static void swipeLeft(RecyclerView list, View view) {
        View row = view;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        long start = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getRight() - 5f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
    }

    /** The rows a list shows, each as its texts joined. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collectTexts(list.getChildAt(i), texts);
            rows.add(texts.toString().trim());
        }
        return rows;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append(((android.widget.TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        return fragment(activity, type);
    }

    /** Types into a field as the user does: the field gets the focus, then the text. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** The shown text field of the screen whose hint is the label. */
    public static EditText field(Fragment screen, String hint) {
        for (TextInputLayout layout : layouts(screen.requireView(), new ArrayList<>())) {
            if (layout.isShown() && hint.contentEquals(String.valueOf(layout.getHint()))) {
                return layout.getEditText();
            }
        }
        return null;
    }

    public static List<TextInputLayout> layouts(View view, List<TextInputLayout> found) {
        if (view instanceof TextInputLayout) {
            found.add((TextInputLayout) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layouts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}

package auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppHost;
import unnamed.AccountFactory;
import unnamed.AuthActivity;
import unnamed.BaseApplication;
import unnamed.ChooseAccountFragment;
import unnamed.CustomerDao;
import unnamed.LoginScenario;
import unnamed.LoginFragment;
import unnamed.MainActivity;
import unnamed.PrivacyDialog;

/**
 * J10: the stored account chosen on the login screen after the session ended gets a session the
 * server accepts: LoginFragment hands the chosen XwUser on as (label, organization, nickname) =
 * (user name, master token, token).
 */
@RunWith(AppHost.HostRunner.class)
public class StoredAccountSessionTest {

    private XwAppMainActivityImpl main;
    private Intent loginIntent;
    private AuthActivity auth;

    @Test
    public void chosenStoredAccountGetsAWorkingSession() throws Exception {
        signIn("anna@carrierhost.example", "Sommer2024!");
        waitFor(() -> auth.isFinishing());
        handResultToMain();

        // the session ends as the app ends it, then the login screen offers the stored accounts
        AccountFactory.getInstance(main).release();
        MainActivity.startLogin(main, new CustomerDao().findAccounts(BaseApplication.getReadableDatabase2()), LoginScenario.DEFAULT, "E_INVALID_TOKEN");
        openLoginScreen();
        waitFor(() -> fragment(ChooseAccountFragment.class) != null && rows() != null && rows().getChildCount() > 0);
        rows().getChildAt(0).performClick();
        waitFor(() -> auth.isFinishing());
        handResultToMain();

        XwRestRequest request = XwRestRequest.newBuilder(main, XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken().build(false);
        JSONObject details = (JSONObject) runOnWorker(request);
        assertEquals(1001L, details.getJSONObject("customer").getLong("id"));
    }

    /** The login screen as the launcher opens it. */
    private void openLoginScreen() {
        if (main == null) {
            main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
            idle();
        }
        loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup().get();
        idle();
    }

    /** The password sent from the login screen with the privacy consent given. */
    private void signIn(String login, String password) throws Exception {
        openLoginScreen();
        View screen = fragment(LoginFragment.class).requireView();
        ((TextInputLayout) screen.findViewById(R.id.tfd_username)).getEditText().setText(login);
        ((TextInputLayout) screen.findViewById(R.id.tfd_password)).getEditText().setText(password);
        screen.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> fragment(PrivacyDialog.class) != null && fragment(PrivacyDialog.class).getDialog() != null);
        ((AlertDialog) fragment(PrivacyDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The login activity's result reaches the main activity, which restores the session with it. */
    private void handResultToMain() throws InterruptedException {
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        waitFor(() -> BaseApplication.getCurrentUser() != null);
    }

    private RecyclerView rows() {
        View view = fragment(ChooseAccountFragment.class).getView();
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    /** A request as the app sends it: on a worker thread, while the main looper goes on. */
    private static Object runOnWorker(XwRestRequest request) throws Exception {
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
            try {
                return request.runSync();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
        waitFor(result::isDone);
        return result.get();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return type.cast(auth.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the login runs on the app's own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

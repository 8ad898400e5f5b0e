package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;
import unnamed.AccountFactory;
import unnamed.AuthActivity;
import unnamed.LoginFragment;
import unnamed.MultiFactorFragment;
import unnamed.PrivacyDialog;
import unnamed.WarningFragment;

/**
 * J3 and J11 from the MFA step: a wrong code is refused with the server's hint, the code field is
 * emptied, no session is stored, and the reset-MFA link then offered opens the reset page.
 */
@RunWith(AppHost.HostRunner.class)
public class MfaErrorTest {

    private AuthActivity auth;

    @Test
    public void wrongCodeIsRefusedAndOffersTheReset() throws Exception {
        MultiFactorFragment mfa = signInToMfaStep("ben@carrierhost.example", "Winter2024!");
        EditText code = mfa.requireView().findViewById(R.id.tfd_otp);
        code.setText("000000");
        waitFor(() -> message().contains("The code is wrong."));
        assertEquals("", code.getText().toString());
        assertFalse(auth.isFinishing());
        assertFalse(AccountFactory.getInstance(auth).isLoggedIn());

        ShadowDialog.getLatestDialog().dismiss();
        View reset = mfa.requireView().findViewById(R.id.btn_reset_mfa);
        assertTrue(reset.isShown());
        reset.performClick();
        waitFor(() -> fragment(WarningFragment.class) != null && fragment(WarningFragment.class).getView() != null);
        fragment(WarningFragment.class).requireView().findViewById(R.id.btn_action_2).performClick();
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith(auth.getString(R.string.urlResetPassword)));
    }

    /** The login screen as the launcher opens it, the password sent with the privacy consent given. */
    private MultiFactorFragment signInToMfaStep(String login, String password) throws Exception {
        XwAppMainActivityImpl main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
        idle();
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup().get();
        idle();
        View screen = fragment(LoginFragment.class).requireView();
        ((TextInputLayout) screen.findViewById(R.id.tfd_username)).getEditText().setText(login);
        ((TextInputLayout) screen.findViewById(R.id.tfd_password)).getEditText().setText(password);
        screen.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> fragment(PrivacyDialog.class) != null && fragment(PrivacyDialog.class).getDialog() != null);
        ((AlertDialog) fragment(PrivacyDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment(MultiFactorFragment.class) != null && fragment(MultiFactorFragment.class).getView() != null);
        return fragment(MultiFactorFragment.class);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return type.cast(auth.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : String.valueOf(text.getText());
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

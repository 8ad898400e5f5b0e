/*
 * Gates a biometric prompt behind a stored enabled flag, a last-success timestamp and a timespan
 * setting, all kept in DialogHelper's preferences. tryAuthenticate prompts only when the window
 * since the last success has run out and the device reports some lock or biometric protection.
 * startAuthentication then stores the listener, intent and activity that authCallback reads when
 * the prompt finishes. A success rewrites the timestamp, so the window restarts from that moment.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import de.jalrinex.komfortcloud.R;

import java.util.concurrent.Executor;

public class BiometricAuthHelper {
    public static final String TAG = "r77";
    /**
     * Preference keys are prefixed with the class's simple name. The PIN keys removed in
     * setBiometricEnabled use TAG instead and live in PinCodeStore's preferences.
     */
    public static final String BIOMETRIC_AUTH_KEY = BiometricAuthHelper.class.getSimpleName() + ".biometric_auth";
    public static final String BIOMETRIC_TIMESTAMP_KEY = BiometricAuthHelper.class.getSimpleName() + ".biometric_auth_timestamp";
    public static final String BIOMETRIC_TIMESPAN_KEY = BiometricAuthHelper.class.getSimpleName() + ".biometric_auth_timespan";
    public final Context context;
    public BaseXwActivity activity;
    public AuthResultListener callback;
    public Intent authIntent;
    /**
     * Reads callback and authIntent, so it relies on startAuthentication having set them before
     * the prompt reports.
     */
    public final BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            // The listener's flag is true only for error code 10, and the message is passed on as
            // a string.
            callback.onAuthenticationError(errorCode == 10, errString.toString());
        }

        @Override
        public void onAuthenticationFailed() {
            // A rejected attempt is not forwarded, so the listener hears only of errors and
            // successes.
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            updateTimestamp();
            callback.onAuthenticated(true, result.getCryptoObject(), authIntent);
        }
    };

    public BiometricAuthHelper(Context context) {
        this.context = context;
    }

    public boolean tryAuthenticate(BaseXwActivity activity, Intent intent, AuthResultListener callback) {
        // Returns false without prompting when biometrics are disabled, when the window has not
        // run out, or when isDeviceSecure finds no protection.
        if (!isAuthExpired() || !isDeviceSecure()) {
            return false;
        }
        startAuthentication(activity, intent, callback);
        return true;
    }

    public void setBiometricEnabled(boolean enabled) {
        SharedPreferences.Editor editor = PinCodeStore.from(context).getPreferences().edit();
        // Clears the stored PIN entries before writing the flag. Enabling also stamps the current
        // time, so no prompt follows until the timespan passes.
        editor.remove(TAG + ".pin_code").remove(TAG + ".pin_code_timestamp").remove(TAG + ".pin_code_timespan").remove(TAG + ".pin_code_prefer_biometry").apply();
        new DialogHelper(context).getPreferences().edit().putBoolean(BIOMETRIC_AUTH_KEY, enabled).apply();
        if (enabled) {
            updateTimestamp();
        }
    }

    public int getTimespanSetting() {
        return new DialogHelper(context).getPreferences().getInt(BIOMETRIC_TIMESPAN_KEY, 0);
    }

    public long getTimespanMillis() {
        // Setting values 1 to 5 map to 1, 5, 10, 30 and 60 minutes, while 0 and any unknown value
        // give one second.
        switch (getTimespanSetting()) {
            case 1:
                return 60000L;
            case 2:
                return 300000L;
            case 3:
                return 600000L;
            case 4:
                return 1800000L;
            case 5:
                return 3600000L;
            default:
                return 1000L;
        }
    }

    public int getBiometryType() {
        BiometricManager biometry = BiometricManager.from(context);
        // Code 12 or 1 gives 0, code 11 gives 1, and every other code gives 2; canAuthenticate may
        // be queried up to three times.
        return (biometry.canAuthenticate() == 12 || biometry.canAuthenticate() == 1) ? 0 : biometry.canAuthenticate() == 11 ? 1 : 2;
    }

    public boolean isBiometricEnabled() {
        return new DialogHelper(context).getPreferences().getBoolean(BIOMETRIC_AUTH_KEY, false);
    }

    public final boolean isKeyguardSecure2(Context context) {
        try {
            return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
        } catch (Exception unused) {
            return false;
        }
    }

    public final boolean isLockPatternEnabled(Context context) {
        ContentResolver cr = context.getContentResolver();
        try {
            // A missing or unreadable setting lands in the catch and reads as disabled, the same
            // as a value of 0 or less.
            if (Settings.Secure.getInt(cr, "lock_pattern_autolock") > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isDeviceSecure() {
        // Only biometry type 2 counts here, and either lock check on its own is enough.
        return getBiometryType() == 2 || isLockPatternEnabled(context) || isKeyguardSecure2(context);
    }

    public boolean isAuthExpired() {
        if (!isBiometricEnabled()) {
            return false;
        }
        DialogHelper helper = new DialogHelper(this.context);
        long time = System.currentTimeMillis();
        // A missing timestamp defaults to now and so never counts as expired. Example: with
        // setting 2 (300000 ms) and a success 400000 ms ago, 400000 > 300000, so the prompt is
        // due.
        return time - helper.getPreferences().getLong(BIOMETRIC_TIMESTAMP_KEY, time) > getTimespanMillis();
    }

    public void setTimespan(int timespan) {
        new DialogHelper(context).getPreferences().edit().putInt(BIOMETRIC_TIMESPAN_KEY, timespan).apply();
    }

    public final void startAuthentication(BaseXwActivity activity, Intent intent, AuthResultListener callback) {
        this.callback = callback;
        this.authIntent = intent;
        this.activity = activity;
        // The main executor delivers authCallback's results on the main thread.
        Executor executor = ContextCompat.getMainExecutor(activity);
        // The platform prompt needs a negative button unless the device credential is allowed.
        new BiometricPrompt(activity, executor, this.authCallback).authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(R.string.biometricFeatureUnlock)).setNegativeButtonText(activity.getString(R.string.actionCancel)).setConfirmationRequired(true).build());
    }

    public void updateTimestamp() {
        new DialogHelper(context).getPreferences().edit().putLong(BIOMETRIC_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
    }
}

package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * One holder per process, tracking the signed-in account and options alongside the helper.
 */
public final class GoogleSignInHolder {
    public static GoogleSignInHolder instance;
    public GoogleSignInAccount account;
    public GoogleSignInOptions options;
    public final Storage signInClient;

    public static synchronized GoogleSignInHolder getInstance(Context context) {
        GoogleSignInHolder googleSignInClient;
        synchronized (GoogleSignInHolder.class) {
            // The application context is used so the shared instance never retains an Activity.
            googleSignInClient = getOrCreate(context.getApplicationContext());
        }
        return googleSignInClient;
    }

    public static synchronized GoogleSignInHolder getOrCreate(Context context) {
        GoogleSignInHolder holder;
        // This is the same class lock the synchronized method already holds, re-entered.
        synchronized (GoogleSignInHolder.class) {
            if (instance != null) {
                holder = instance;
            } else {
                instance = new GoogleSignInHolder(context);
                holder = instance;
            }
        }
        return holder;
    }

    public GoogleSignInHolder(Context context) {
        this.signInClient = Storage.getInstance(context);
        this.account = this.signInClient.getSavedDefaultGoogleSignInAccount();
        this.options = this.signInClient.getSavedDefaultGoogleSignInOptions();
    }

    public final synchronized void updateSignIn(GoogleSignInOptions newOptions, GoogleSignInAccount gsa) {
        // The helper is updated before the cached fields, under the instance lock.
        this.signInClient.saveDefaultGoogleSignInAccount(gsa, newOptions);
        this.account = gsa;
        this.options = newOptions;
    }

    public final synchronized void signOut() {
        this.signInClient.clear();
        this.account = null;
        this.options = null;
    }
}

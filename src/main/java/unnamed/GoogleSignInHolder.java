/*
 * Holds one process-wide copy of the default Google sign-in account and options, loaded from the
 * sign-in Storage when the instance is created. updateSignIn and signOut change storage and the
 * cached fields together under the instance lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

public final class GoogleSignInHolder {
    public static GoogleSignInHolder instance;
    public GoogleSignInAccount account;
    public GoogleSignInOptions options;
    public final Storage storage;

    /**
     * Passes the application context so the singleton, which lives as long as the class, does not
     * hold an activity.
     */
    public static synchronized GoogleSignInHolder getInstance(Context context) {
        GoogleSignInHolder holder;
        synchronized (GoogleSignInHolder.class) {
            holder = getOrCreate(context.getApplicationContext());
        }
        return holder;
    }

    /**
     * Uses the context as given; only the first caller's context reaches Storage, and later
     * callers get the existing instance.
     */
    public static synchronized GoogleSignInHolder getOrCreate(Context context) {
        GoogleSignInHolder holder;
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
        this.storage = Storage.getInstance(context);
        this.account = this.storage.getSavedDefaultGoogleSignInAccount();
        this.options = this.storage.getSavedDefaultGoogleSignInOptions();
    }

    public final synchronized void updateSignIn(GoogleSignInOptions newOptions, GoogleSignInAccount gsa) {
        // Storage is written before the fields, so if saving throws the cached values stay
        // unchanged.
        this.storage.saveDefaultGoogleSignInAccount(gsa, newOptions);
        this.account = gsa;
        this.options = newOptions;
    }

    public final synchronized void signOut() {
        this.storage.clear();
        this.account = null;
        this.options = null;
    }
}

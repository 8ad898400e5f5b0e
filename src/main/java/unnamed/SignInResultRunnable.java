package unnamed;

import com.google.android.gms.signin.internal.zak;

/**
 * Runnable that carries a sign-in result together with its handler and passes both to
 * SignInResultHandler.handleSignInResult when run, so the result is handled on whichever thread
 * runs it.
 */
public final class SignInResultRunnable implements Runnable {
    public final SignInResultHandler owner;
    public final zak signInResult;

    public SignInResultRunnable(SignInResultHandler owner, zak signInResult) {
        this.owner = owner;
        this.signInResult = signInResult;
    }

    @Override
    public final void run() {
        SignInResultHandler.handleSignInResult(this.owner, this.signInResult);
    }
}

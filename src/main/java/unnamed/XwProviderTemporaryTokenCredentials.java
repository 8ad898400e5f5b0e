/*
 * Immutable credentials value combining an id token, a temporary token, an account and a username,
 * with equality over all four fields. The constructor rejects nulls, so equals, hashCode and
 * toString can use the fields without null checks.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount;

public final class XwProviderTemporaryTokenCredentials implements AuthCredentials {
    public final XwMintAccount account;
    public final String idToken;
    public final String temporaryToken;
    public final String username;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XwProviderTemporaryTokenCredentials)) {
            return false;
        }
        XwProviderTemporaryTokenCredentials other = (XwProviderTemporaryTokenCredentials) obj;
        // Objects2.areEqual compares the four fields in declaration-independent order: the tokens
        // first, then the account and the username.
        return Objects2.areEqual(this.idToken, other.idToken) && Objects2.areEqual(this.temporaryToken, other.temporaryToken) && Objects2.areEqual(this.account, other.account) && Objects2.areEqual(this.username, other.username);
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in the same order equals checks them. Direct
        // hashCode calls are fine because no field can be null.
        return (((((this.idToken.hashCode() * 31) + this.temporaryToken.hashCode()) * 31) + this.account.hashCode()) * 31) + this.username.hashCode();
    }

    @Override
    public String toString() {
        String idToken = this.idToken;
        String temporaryToken = this.temporaryToken;
        XwMintAccount account = this.account;
        String username = this.username;
        // All four fields are written into the string in the same order as the constructor
        // parameters.
        return "XwProviderTemporaryTokenCredentials(idToken=" + idToken + ", temporaryToken=" + temporaryToken + ", account=" + account + ", username=" + username + ")";
    }

    public XwProviderTemporaryTokenCredentials(String idToken, String temporaryToken, XwMintAccount account, String username) {
        // Calling getClass on each argument throws NullPointerException for a null before any
        // field is assigned. The checks run in parameter order, so the first null argument is the
        // one that fails.
        idToken.getClass();
        temporaryToken.getClass();
        account.getClass();
        username.getClass();
        this.idToken = idToken;
        this.temporaryToken = temporaryToken;
        this.account = account;
        this.username = username;
    }

    @Override // unnamed.AuthCredentials
    public String getUsername() {
        return this.username;
    }

    public final String getIdToken() {
        return this.idToken;
    }

    public final String getTemporaryToken() {
        return this.temporaryToken;
    }

    public final XwMintAccount getAccount() {
        return this.account;
    }

    @Override // unnamed.AuthCredentials
    public void destroy() {
    }
}

/*
 * Callback for account state changes, carrying the account and a flag, and for filter results.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;

public interface AccountCallback {
    void onAccountStateChanged(IXwAccount xwAccount, boolean flag);
    void onResult(FilterResult filterResult);

}

package unnamed;

import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;

/**
 * A list of accounts; its rows report clicks through AccountListener.
 */
public interface AccountList {
    interface AccountListener {
        void onAccountClick(IXwLoginAccount account, int position);
    }
}

/*
 * Logs out one user and its child users, or every user when the id is not positive, as a Callable.
 * It holds its host only weakly and reports back by posting Runnables on the host's uiHandler to
 * the host's listener. call() checks that the user is the current account, then posts success and
 * sorts users into kept and logged-out lists. For the logged-out users it drops payrolls, deletes
 * subscriptions and tokens, and deletes stored data in one transaction. The two factory methods
 * choose between the external and plain listener callbacks.
 */
package unnamed

import kotlin.collections.MutableList
import android.content.Context
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.impl.XwAuthRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Callable

/**
 * Performs logout for a given user id; the child users of that user are logged out too.
 * Without a positive user id all users are logged out.
 */
class LogoutTask(m: XwRequestApi, private val userId: Long, private val reason: String) : Callable<Void> {
    /**
     * A weak reference keeps this task from holding the host alive; if the host is gone when
     * call() runs, nothing is done.
     */
    private val hostRef = WeakReference(m)
    override fun call(): Void? {
        val m = hostRef.get() ?: return null
        // Returning here happens before the try, so the account release in the finally block is
        // not reached.
        val context: Context = m.context ?: return null
        val users: MutableList<XwUser> = ArrayList() // users that stay signed in
        val payrollUsers: MutableList<XwUser> = ArrayList() // users to log out
        var user: XwUser? = null
        try {
            val cp = AccountFactory.getAccount(context)
            val currentAccount = cp.getAccountName()
            val customerDao = CustomerDao()
            user = customerDao.findById(BaseApplication.getReadableDatabase2(), userId)

            // logout of not the active user is prohibited!
            if (userId > 0 && (user == null || user.nickname != currentAccount)) {
                // With user null, createResultCallback takes the plain branch, so the listener
                // gets onListResult with this task's reason. The return still runs the finally
                // block.
                val result: Runnable = createResultCallback(m.listener, null, null, XwApiError.genericError("E_USER_NOT_FOUND"))
                m.uiHandler.post(result)
                return null
            }

            // 1) notify UI that the user logged out
            if (user != null) {
                val success: Runnable = createSuccessCallback(m.listener, user)
                m.uiHandler.post(success)
            }

            // 2) collect the users and accounts to log out
            val accountNames: MutableSet<String> = LinkedHashSet()
            // Example: userId 5 logs out the user with id 5 and every user whose parentId is 5;
            // all others land in users as the ones kept.
            for (child: XwUser in customerDao.findAll(BaseApplication.getReadableDatabase2())) {
                if (userId <= 0) { // no user id given: log out all users
                    // accountNames is a LinkedHashSet, so a name shared by several users is
                    // handled once, in first-seen order.
                    accountNames.add(child.nickname)
                    accountNames.add(child.organization)
                    payrollUsers.add(child)
                } else if (child.id != user?.id && child.parentId != user?.id) { // all other
                    users.add(child)
                } else { // the user itself or one of its children
                    accountNames.add(child.nickname)
                    accountNames.add(child.organization)
                    payrollUsers.add(child)
                }
            }

            // drop all payrolls
            for (child in payrollUsers) {
                PayrollManager.dropPayroll(context, child.id, true, null, null)
            }

            // delete the subscriptions of the collected accounts
            val subscriptionStore = SubscriptionStore(context)
            for (accountName in accountNames) {
                try {
                    // A failure for one account is printed and skipped so the remaining accounts
                    // are still processed.
                    SubscriptionTask(subscriptionStore, SubscriptionAction.DELETE_SUBSCRIPTION, null, accountName).call()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 3) drop the tokens of the collected accounts
            val builder = XwRestRequest.newBuilder(context, XwAuthRequestBuilder::class.java)
            for (accountName in accountNames) {
                try {
                    // The same builder is reused for every account; only the token owner changes
                    // per call.
                    builder.deleteToken()
                            .setRequiresToken(accountName)
                            .setEnableLogging()
                            .build()
                            .runSync()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 4) delete the stored data of the logged out users in one transaction
            val db = BaseApplication.getWritableDatabase2()
            try {
                // If any delete throws, setTransactionSuccessful is skipped, so endTransaction
                // rolls the whole batch back. The rethrown exception reaches the outer catch,
                // which posts an error result.
                db.beginTransaction()
                for (child: XwUser in payrollUsers) {
                    UserDataTable.deleteForUser(child.id)
                    CustomerDao().deleteUser(context, db, child.id)
                    PreferenceDao().deleteByUser(context, db, child.id)
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                throw e
            } finally {
                db.endTransaction()
            }
            // On success the result callback carries a null error and the list of users that stay
            // signed in.
            val result: Runnable = createResultCallback(m.listener, user, users, null)
            m.uiHandler.post(result)
        } catch (e: Exception) {
            // users may be only partly filled if the failure came during collection.
            val error: Runnable = createResultCallback(m.listener, user, users, XwApiError.genericError(e))
            m.uiHandler.post(error)
        } finally {
            // Runs on every path once context was found, including the early return for a wrong
            // user.
            AccountFactory.getAccount(context).release()
        }
        return null
    }

    fun createResultCallback(yb: ApiResponseListener?, user: XwUser?, users: List<XwUser>?, e: XwApiError?): Runnable {
        // A user with a photo URL gets the external variant, which sends the fixed reason code
        // instead of this task's reason.
        return if (user != null && user.hasPhotoUrl()) {
            Runnable { notifyExternalLogoutFailed(yb, users, e) }
        } else {
            Runnable { notifyLogoutFailed(yb, users, reason, e) }
        }
    }

    fun createSuccessCallback(yb: ApiResponseListener?, user: XwUser): Runnable {
        return if (user.hasPhotoUrl()) {
            Runnable { notifyExternalLoggedOut(yb, user) }
        } else {
            Runnable { notifyUserLoggedOut(yb, user, reason) }
        }
    }

    /**
     * Each helper does nothing when the listener is null.
     */
    companion object {
        private fun notifyUserLoggedOut(yb: ApiResponseListener?, user: XwUser, reason: String?) {
            yb?.onUserLoaded(user, reason)
        }

        private fun notifyLogoutFailed(yb: ApiResponseListener?, users: List<XwUser>?, reason: String?, e: XwApiError?) {
            yb?.onListResult(users, reason, e)
        }

        private fun notifyExternalLogoutFailed(yb: ApiResponseListener?, users: List<XwUser>?, e: XwApiError?) {
            yb?.onListResult(users, "USER_LOGOUT_EXTERNAL", e)
        }

        private fun notifyExternalLoggedOut(yb: ApiResponseListener?, user: XwUser) {
            yb?.onUserLoaded(user, "USER_LOGOUT_EXTERNAL")
        }
    }

}

/*
 * Loads a user, the account list and the user's preferences from the local database and posts them
 * to the owner's listener on its UI handler with the remote flag false, or posts an error instead
 * on failure. When syncRemote is set, it then fetches the account list from the server, writes it
 * in one transaction, re-reads the tables and posts again with the flag true. The owner is held
 * weakly and checked only once, at the start.
 */
package unnamed

import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class UserSyncTask(
    owner: XwRequestApi,
    private val userId: Long,
    private val syncRemote: Boolean
) : Callable<Void?> {

    private val activityRef: WeakReference<XwRequestApi> = WeakReference(owner)

    override fun call(): Void? {
        val activity = activityRef.get()
        // If the owner was collected or has no context, nothing runs, remote sync included.
        if (activity?.context == null) return null

        var user: XwUser? = null
        var accountList: List<XwUser> = CollectionUtils.emptyList()
        var preferenceList: List<XwUser> = CollectionUtils.emptyList()
        val customerDao = CustomerDao()
        var organization: String = ""
        var localException: Exception? = null

        try {
            val db = BaseApplication.getReadableDatabase2()
            // A missing user is turned into an XwApiException so that it reaches the error
            // callback below.
            user = customerDao.findUser(db, userId)
                ?: throw XwApiException(XwApiError.genericError("E_USER_NOT_FOUND"))
            organization = user.organization

            try {
                accountList = customerDao.findAccounts(db)
                // A parentId of 0 means the user's own id is used; otherwise preferences belong to
                // the parent, e.g. parentId 42 loads for 42.
                val targetUserId = if (user.parentId == 0L) userId else user.parentId
                val rooms = if (activity.isAvailable) {
                    PreferenceDao().loadPreferences(db, targetUserId)
                } else {
                    CollectionUtils.emptyList()
                }
                preferenceList = rooms

                activity.uiHandler.post {
                    activity.listener?.onUserDataResult(user, accountList, preferenceList, false, null)
                }
            } catch (ex: Exception) {
                // Unlike the outer catch, this keeps the user and organization already found, so
                // the remote request below still gets the organization.
                localException = ex
            }
        } catch (ex: Exception) {
            organization = ""
            localException = ex
        }

        val failure = localException
        if (failure != null) {
            // Posts whatever was gathered before the failure, forwarding an XwApiException's own
            // error and wrapping any other exception.
            activity.uiHandler.post {
                activity.listener?.onUserDataResult(
                    user,
                    accountList,
                    preferenceList,
                    false,
                    if (failure is XwApiException) failure.error else XwApiError.genericError(failure)
                )
            }
        }

        // Runs even after a local failure.
        if (syncRemote) {
            try {
                val requestBuilder = XwRestRequest
                    .newBuilder(activity.context, XwCustomerRequestBuilder::class.java)
                    .getAccountTeamRoomList()
                    .setRequiresToken(organization)
                    .setEnableLogging()
                    .build()

                val response = requestBuilder.runSync()
                // Any other response type ends the task without a second callback.
                if (response is JSONObject) {
                    val now = System.currentTimeMillis()
                    val db = BaseApplication.getWritableDatabase2()

                    try {
                        db.beginTransaction()
                        val preferenceDao = PreferenceDao()
                        val insertedAccounts = preferenceDao.syncAccounts(
                            db,
                            response.getJSONArray("accountList"),
                            organization,
                            userId,
                            now
                        )
                        preferenceDao.linkAccounts(db, userId, insertedAccounts)
                        db.setTransactionSuccessful()
                    } catch (ex: Exception) {
                        // A failed write is only printed and the transaction ends without being
                        // marked successful, yet the tables are still re-read and reported with no
                        // error.
                        ex.printStackTrace()
                    } finally {
                        db.endTransaction()
                    }

                    val readable = BaseApplication.getReadableDatabase2()
                    accountList = customerDao.findAccounts(readable)

                    // Copied to a local val so the null check can smart-cast.
                    val safeUser = user
                    val rooms = if (!activity.isAvailable || safeUser == null) {
                        CollectionUtils.emptyList()
                    } else {
                        PreferenceDao().loadPreferences(
                            readable,
                            if (safeUser.parentId == 0L) userId else safeUser.parentId
                        )
                    }
                    preferenceList = rooms

                    activity.uiHandler.post {
                        activity.listener?.onUserDataResult(user, accountList, preferenceList, true, null)
                    }
                }
            } catch (ex: XwApiException) {
                activity.uiHandler.post {
                    activity.listener?.onUserDataResult(user, accountList, preferenceList, true, ex.error)
                }
            } catch (ex: Exception) {
                activity.uiHandler.post {
                    activity.listener?.onUserDataResult(
                        user,
                        accountList,
                        preferenceList,
                        true,
                        XwApiError.genericError(ex)
                    )
                }
            }
        }
        // Always returns null; results reach the caller only through the listener.
        return null
    }
}

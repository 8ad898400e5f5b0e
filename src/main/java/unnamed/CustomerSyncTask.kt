/*
 * Fetches account data from the backend and mirrors it into the local SQLCipher database, and
 * fills an XwUser with the preferences and module uids cached there. persistCustomerDetails runs a
 * blocking account-details request, saves the customer row to get the user id, replaces that
 * user's aliases, syncs the module list in one transaction under a single timestamp, and then
 * writes the response's cloud and mail storage blocks into the routes of the modules with uid "6"
 * and "1". syncSettings follows the same request-then-write pattern for per-user preferences.
 * loadUserCache and loadUserModules only read, so they see data only after those writes have run
 * for the same user id. call() stays abstract for subclasses.
 */
package unnamed

import kotlin.collections.MutableList
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreference
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder
import de.almelor.project.android.xworks.rest.impl.XwSettingsRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import net.zetetic.database.sqlcipher.SQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Callable

abstract class CustomerSyncTask(api: XwRequestApi) : Callable<Any?> {

    /**
     * Holds the API weakly, so a pending task does not keep it reachable on its own; the methods
     * below take the api as a parameter instead of reading this reference.
     */
    @JvmField
    val ownerRef: WeakReference<XwRequestApi> =
        WeakReference(api)

    /**
     * Returns the same WeakReference instance as ownerRef.
     */
    val ownerRefTyped: WeakReference<XwRequestApi>
        get() = ownerRef

    companion object {
        /**
         * persistCustomerDetails with its default arguments, as Java callers reach it: a set bit 5 of
         * mask leaves ctx2 at its default.
         */
        @JvmStatic
        fun requestWithDefaults(
            task: CustomerSyncTask, api: XwRequestApi, customerBuilder: XwCustomerRequestBuilder,
            sessionToken: String?, photoUrl: String?, ctx1: XwUser?, ctx2: XwUser?, mask: Int, marker: Any?
        ): Long = task.persistCustomerDetails(api, customerBuilder, sessionToken, photoUrl, ctx1, if (mask and 32 != 0) null else ctx2)
    }

    /**
     * Reads the preferences stored for result.id and replaces result.preferences on the passed
     * object; it returns nothing.
     */
    fun loadUserCache(result: XwUser) {
        val upt= UserPreferenceTable()
        val preferences = upt.loadPreferences(
            BaseApplication.getReadableDatabase2(),
            result.id
        )

        result.preferences = preferences

    }

    /**
     * Reads the module uids stored for result.id into result.groups, replacing the previous value.
     */
    fun loadUserModules(result : XwUser) {

        val mt = ModuleTable()

        val modules=mt.getUidsForUser(
            BaseApplication.getReadableDatabase2(),
            result.id
        )

        result.groups = modules

    }

    /**
     * Blocking call; a response that is not a JSONObject writes nothing. Each entry of
     * settings.propertyList becomes a preference row for userId: a value equal to "null" in any
     * letter case removes that key, and any other value is saved lowercased. For example
     * {"name":"theme","value":"Dark"} saves theme=dark, while "value":"NULL" deletes theme.
     */
    @Throws(Exception::class)
    fun syncSettings(api: XwRequestApi, customerBuilder: XwSettingsRequestBuilder, userId: Long) {
        val request =
            customerBuilder
                .getSettings()
                .setRequiresToken()
                .setIgnoreApiError("E_INSUFFICIENT_PERMISSIONS")
                .setEnableLogging()
                .build()
        val response = request.runSync()
        if (response is JSONObject) {
            val db = BaseApplication.getWritableDatabase2()
            val upt = UserPreferenceTable()
            val settings: JSONObject? = if (response
                    .isNull("settings")
            ) null else response.optJSONObject("settings")
            val propertyList: JSONArray? = if (settings == null || settings
                    .isNull("propertyList")
            ) null else settings
                .optJSONArray("propertyList")
            if (propertyList != null) {
                for (i in 0 until propertyList.length()) {
                    val propertyObject: JSONObject? = propertyList.optJSONObject(i)
                    if (propertyObject != null) {
                        val name: String = propertyObject.optString("name")
                        // optString never returns null: a missing value becomes "" and a JSON null
                        // becomes the text null, which lands in the removal branch below.
                        val value: String? = propertyObject.optString("value")
                        val up = XwUserPreference()
                        up.userId = userId
                        up.key = name
                        up.value = value?.lowercase()
                        if (value != null && value.equals(
                                "null",
                                true
                            )
                        ) {
                            // Save and remove errors are printed per entry, so one failing
                            // preference does not stop the rest of the loop.
                            try {
                                upt.removePreference(db, up)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                upt.savePreference(db, up)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Process customer response
     */
    fun persistCustomerDetails(
        api: XwRequestApi, customerBuilder: XwCustomerRequestBuilder,
        sessionToken: String? = null,
        photoUrl: String? = null,
        ctx1: XwUser? = null,
        ctx2: XwUser? = null
    ): Long {
        // The active account supplies the stored tokens and username that saveCustomer writes,
        // even when a sessionToken is passed for the request.
        val accountHelper =
            AccountFactory.getInstance(api.context).getActiveAccount()
        // Returned unchanged when the response is not a JSONObject, or when an exception other
        // than XwApiException occurs before saveCustomer assigns the new id.
        var userId: Long = if (ctx1 != null) ctx1.id else 0
        val request =
            customerBuilder
                .getAccountDetails()
                .setRequiresToken(sessionToken ?: accountHelper.getAccessToken())
                .setEnableLogging()
                .build()
        // Blocking network call, so this method must run off the main thread.
        val response = request.runSync()
        if (response is JSONObject) {
            // The same timestamp goes to syncFromJson and deleteStale and is stamped on the
            // updated routes below.
            val timestamp: Long = System.currentTimeMillis()
            val db = BaseApplication.getWritableDatabase2()
            try {
                var customerObject: JSONObject? = if (response
                        .isNull("customer")
                ) null else response.getJSONObject("customer")
                // Names from ctx2 replace the server's names in the JSON before it is saved; if
                // the customer block is absent, nothing is written.
                if (ctx2 != null) {
                    customerObject?.put("firstname", ctx2.firstName)
                    customerObject?.put("lastname", ctx2.lastName)
                }
                var emailObject: JSONObject? = if (response
                        .isNull("email")
                ) null else response.getJSONObject("email")
                // ctx2.label becomes the stored e-mail address.
                if (ctx2 != null) {
                    emailObject?.put("address", ctx2.label)
                }
                val productObject: JSONObject? = if (response
                        .isNull("product")
                ) null else response.getJSONObject("product")
                val ct = CustomerDao()
                userId = ct.saveCustomer(
                    db,
                    accountHelper.getUsername(),
                    accountHelper.getAccessToken(),
                    accountHelper.getAccessTokenExpiry(),
                    accountHelper.getRefreshToken(),
                    accountHelper.getRefreshTokenExpiry(),
                    ctx1?.photoUrl ?: photoUrl,
                    customerObject,
                    emailObject,
                    productObject
                )
                // A negative id raises E_USER_NOT_FOUND; the catch at the end rethrows
                // XwApiException while other exceptions are swallowed.
                if (userId < 0) {
                    throw XwApiException(
                        XwApiError.genericError("E_USER_NOT_FOUND")
                    )
                }
                if (ctx2 != null) {
                    ct.updateUserDetails(api.context, db, ctx2)
                }

                // NOTE: persist alias details
                val at = AliasDao()
                // Existing aliases are deleted first, so the list is replaced outright and a
                // missing aliasList leaves the user with none.
                at.deleteAliases(db, userId)
                val aliasList: JSONArray? = if (response
                        .isNull("aliasList")
                ) null else response.getJSONArray("aliasList")
                if (aliasList != null) at.saveAliases(db, userId, aliasList, false)
                val modulesArray: JSONArray? =
                    response.optJSONArray("moduleList")
                if (modulesArray != null) {
                    val mt = ModuleTable()
                    try {
                        // ensure tasks module will be added when module 4 is present
                        var task: JSONObject? = null
                        // If any module has id 4, a tasks module with id 15 is appended that
                        // copies the permissions of the last id-4 entry; a list [1, 4] is synced
                        // as [1, 4, 15].
                        for (i in 0 until modulesArray.length()) {
                            val moduleObject = modulesArray.getJSONObject(i)
                            if (moduleObject != null && moduleObject.optLong("id", 0) == 4L) {
                                task = moduleObject
                            }
                        }
                        if (task != null) {
                            val module = JSONObject()
                            module.put("id", 15)
                            module.put("name", api.context.getString(R.string.lblTasks))
                            module.put("isInternal", true)
                            module.put("sortIndex", 5)
                            module.put("checksum", "tasks")
                            module.put("permissions", task.optJSONObject("permissions"))
                            module.put("uid", "15")
                            modulesArray.put(module)
                        }
                        // Sync and stale deletion share one transaction; on any exception the
                        // error is printed and endTransaction runs without
                        // setTransactionSuccessful, so neither step is committed.
                        db.beginTransaction()
                        mt.syncFromJson(
                            api.context,
                            timestamp,
                            db,
                            modulesArray,
                            userId
                        )
                        mt.deleteStale(db, timestamp, userId)
                        db.setTransactionSuccessful()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        db.endTransaction()
                    }
                }

                // Account uses shared modules(mail, cloud)
                val sharedModuleList =
                    response.optJSONArray("sharedModules")
                // Collects non-empty shared module names; if getString fails, the loop stops and
                // keeps the names gathered so far.
                val sharedModules: MutableList<String> =
                    ArrayList(sharedModuleList?.length() ?: 0)
                try {
                    if (sharedModuleList != null) {
                        for (i in 0 until sharedModuleList.length()) {
                            val sharedModule = sharedModuleList.getString(i)
                            if (sharedModule.isNotEmpty()) {
                                sharedModules.add(sharedModuleList.getString(i))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Update mail/cloud route details
                val cloudStorageInfo =
                    response.optJSONObject("cloudStorage")
                val cloudStorageMailInfo =
                    response.optJSONObject("mailStorage")
                // Shared mode needs both storage blocks and both CLOUD and MAIL listed. Each
                // diskSpace is multiplied by 1024 * 1024, and both blocks get the summed used
                // space, read from usedDisKSpace and written under usedDiskSpace: diskSpace 5
                // becomes 5242880, and used 100 plus 50 stores 150 in both blocks.
                if (cloudStorageInfo != null && sharedModules.contains("CLOUD") && cloudStorageMailInfo != null && sharedModules.contains(
                        "MAIL"
                    )
                ) {
                    // Shared cloud storage
                    val cloudStorageHardLimit: Long =
                        cloudStorageInfo.optLong("diskSpace", 0) * 1024 * 1024
                    val cloudStorageSoftLimit: Long =
                        cloudStorageInfo.optLong("usedDisKSpace", 0)
                    val cloudStorageMailHardLimit: Long =
                        cloudStorageMailInfo.optLong("diskSpace", 0) * 1024 * 1024
                    val cloudStorageMailSoftLimit: Long =
                        cloudStorageMailInfo.optLong("usedDisKSpace", 0)
                    // cloud
                    cloudStorageInfo.put("isShared", true)
                    cloudStorageInfo.put("diskSpace", cloudStorageHardLimit)
                    cloudStorageInfo.put("usedDiskSpace", cloudStorageMailSoftLimit)
                    cloudStorageInfo.put(
                        "usedDiskSpace",
                        cloudStorageSoftLimit + cloudStorageMailSoftLimit
                    )
                    // mail
                    cloudStorageMailInfo.put("isShared", true)
                    cloudStorageMailInfo.put("diskSpace", cloudStorageMailHardLimit)
                    cloudStorageMailInfo.put("usedDiskSpace", cloudStorageMailSoftLimit)
                    cloudStorageMailInfo.put(
                        "usedDiskSpace",
                        cloudStorageSoftLimit + cloudStorageMailSoftLimit
                    )
                } else {
                    // Without shared mode, each present block is converted separately, with
                    // isShared false and only its own used space.
                    if (cloudStorageInfo != null) {
                        val cloudStorageHardLimit: Long =
                            cloudStorageInfo.optLong("diskSpace", 0) * 1024 * 1024
                        val cloudStorageSoftLimit: Long =
                            cloudStorageInfo.optLong("usedDisKSpace", 0)
                        // cloud
                        cloudStorageInfo.put("isShared", false)
                        cloudStorageInfo.put("diskSpace", cloudStorageHardLimit)
                        cloudStorageInfo.put("usedDiskSpace", cloudStorageSoftLimit)
                    }
                    if (cloudStorageMailInfo != null) {

                        // mail
                        val cloudStorageMailHardLimit: Long =
                            cloudStorageMailInfo.optLong("diskSpace", 0) * 1024 * 1024
                        val cloudStorageMailSoftLimit: Long =
                            cloudStorageMailInfo.optLong("usedDisKSpace", 0)
                        cloudStorageMailInfo.put("isShared", false)
                        cloudStorageMailInfo.put("diskSpace", cloudStorageMailHardLimit)
                        cloudStorageMailInfo.put("usedDiskSpace", cloudStorageMailSoftLimit)
                    }
                }
                // The cloud block is serialized into the route of module uid "6" for this user; if
                // that row does not exist, nothing is written.
                if (cloudStorageInfo != null) {
                    val mt = ModuleTable()
                    val module: XwModule? = mt.findByUid(
                        BaseApplication.getReadableDatabase2(),
                        "6",
                        userId
                    )
                    if (module != null) {
                        val db1: SQLiteDatabase =
                            BaseApplication.getWritableDatabase2()
                        try {
                            db1.beginTransaction()
                            module.route = cloudStorageInfo.toString() // route contains module settings(storage details)
                            module.lastUpdated = timestamp
                            mt.updateData(db1, module, userId)
                            db1.setTransactionSuccessful()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            db1.endTransaction()
                        }
                    }
                }
                // The mail block goes into the route of module uid "1" for this user; nothing is
                // written if that row does not exist.
                if (cloudStorageMailInfo != null) {
                    val mt = ModuleTable()
                    val module: XwModule? = mt.findByUid(
                        BaseApplication.getReadableDatabase2(),
                        "1",
                        userId
                    )
                    if (module != null) {
                        val db1: SQLiteDatabase =
                            BaseApplication.getWritableDatabase2()
                        try {
                            // The message counts are copied from the current route into the new
                            // block so that overwriting the route keeps them; a missing count
                            // becomes 0.
                            val mailSettings: JSONObject =
                                parseModuleSettings(
                                    module
                                )
                            cloudStorageMailInfo.put(
                                "unreadMessageCount",
                                mailSettings.optLong("unreadMessageCount", 0)
                            )
                            cloudStorageMailInfo.put(
                                "messageCount",
                                mailSettings.optLong("messageCount", 0)
                            )
                            db1.beginTransaction()
                            module.route = cloudStorageMailInfo.toString() // route contains module settings(storage quota/message details)
                            module.lastUpdated = timestamp
                            mt.updateData(db1, module, userId)
                            db1.setTransactionSuccessful()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            db1.endTransaction()
                        }
                    }
                }
            } catch (e: XwApiException) {
                // Only API errors reach the caller; any other failure is dropped, and the userId
                // reached so far is returned.
                throw e
            } catch (e: Exception) {
            }
        }
        return  userId
    }



    /**
     * Never returns null: a null module, a null or empty route, or a route that is not valid JSON
     * all give an empty JSONObject, and a parse failure is also printed.
     */
    fun parseModuleSettings(module: XwModule?): JSONObject {
        try {
            var moduleSettings =
                JSONObject()
            val moduleRoute = module?.route
            if (moduleRoute == null || moduleRoute.length == 0) return moduleSettings
            moduleSettings = JSONObject(moduleRoute)
            return moduleSettings
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return JSONObject()
    }

}

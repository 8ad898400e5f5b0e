/*
 * Shows the signed-in user's accounts and team rooms in a recycler list. On view creation the
 * adapter is set up and loadCurrentUser sends an id request through a request object that is
 * created once. That object's listener builds the rows. updateList then launches a coroutine that
 * looks up the user's team room in the database and passes the user and rows to the adapter.
 * Selecting an account is passed to the host activity when it implements AccountCallback.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.IXwAccount
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.recycler.XwRecyclerView
import de.almelor.project.android.xworks.rest.model.XwApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountListFragment2 : BasePermissionFragment(), AccountRecyclerAdapter.AccountActionListener {
    private var recyclerView: XwRecyclerView? = null
    private var progressBar: ProgressBar? = null
    private lateinit var recyclerAdapter: AccountRecyclerAdapter

    private var authenticationApi: XwRequestApi? = null
    private val accountListener = object : AuthenticationListener() {
        override fun onUserDataResult(
            user: XwUser?,
            accounts: List<XwUser>,
            teamRooms: List<XwUser>, hideProgress: Boolean, error: XwApiError?
        ) {
            // Results can arrive after the fragment is detached, when requireActivityContext and
            // requireContext would fail, so the callback stops first.
            if (!isAdded) return
            if (hideProgress) progressBar?.visibility = View.INVISIBLE
            ArrayList<XwUser>(accounts).apply {
                if (teamRooms.isNotEmpty()) {
                    val title = requireActivityContext().resources.getString(R.string.lblTeamRooms)
                    // Negative ids mark built-in rows rather than real users. The -2 team-rooms
                    // header is added only when there is at least one team room. Example: 2
                    // accounts and 1 room give accounts, header, room, admin entry, so 5 rows.
                    add(XwUser().apply { userId = -2; firstName = title })
                }

                addAll(teamRooms)
                // The -3 admin-accounts row is appended in every case, so the list is never empty,
                // even with no accounts and no rooms.
                add(XwUser().apply { userId = -3; firstName = requireContext().getString(R.string.actionAdminAccounts) })
            }.also { updateList(it) }
        }
    }


    /**
     * The request object is created once and then reused, so its listener and syncTimestamp are
     * set only on first use.
     */
    private fun getAuthenticationApi(): XwRequestApi {
        authenticationApi?.let { return it }
        return XwRequestApi(requireActivityContext()).also {
            authenticationApi = it.apply {
                listener = accountListener
                syncTimestamp = System.currentTimeMillis()
            }
        }
    }

    private fun loadCurrentUser() {
        // With no current user no request is sent, so nothing else will hide the progress bar and
        // it is hidden here.
        val currentUser = BaseApplication.getCurrentUser() ?: run {
            progressBar?.visibility = View.INVISIBLE
            return
        }
        getAuthenticationApi().scheduleIdRequest(true, currentUser.id)
    }

    override fun isNavigationHidden() = true

    override fun onAccountSelected(account: IXwAccount?, position: Int, checked: Boolean) {
        (parentFragment as? ModuleListFragment)?.toggleHeader()
        (requireActivityContext() as MainActivity).updateRightDrawer(true)
        // The host listener is told only when the account is non-null and an AccountCallback was
        // found in onCreate.
        account?.let { hostListener?.onAccountStateChanged(it, checked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity does not implement AccountCallback, hostListener keeps its previous
        // value.
        if (requireActivityContext() is AccountCallback) hostListener = requireActivityContext() as AccountCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.generic_fragment_list, container, false)?.apply {
            recyclerView = findViewById(R.id.recycler_view)
            progressBar = findViewById(R.id.progress_indicator)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.addItemDecoration(AccountItemDecoration(requireActivityContext()))
        recyclerView?.layoutManager = LinearLayoutManager(requireActivityContext())
        // The lateinit adapter must be assigned before loadCurrentUser runs, because updateList
        // uses it.
        AccountRecyclerAdapter(requireActivityContext(), this).also { recyclerAdapter = it }.let { recyclerView?.adapter = it }
        loadCurrentUser()
    }

    private fun updateList(users: List<XwUser>) {
        // Each call starts a coroutine in a new scope with its own SupervisorJob on
        // DefaultTokens.defaultSpec.
        CoroutineScope(SupervisorJob() + DefaultTokens.defaultSpec).launch {
            // Nothing is updated if the current user has gone by the time results arrive.
            val user = BaseApplication.getCurrentUser() ?: return@launch
            // The adapter gets the team room's user when a room is stored for this user id,
            // otherwise the current user.
            loadTeamRoom(user).also { recyclerAdapter.updateUser(user, it) }
            // Rows are pushed only while the recycler view reference is still set.
            recyclerView?.let { recyclerAdapter.updateItems(users, it) }
        }

    }

    private suspend fun loadTeamRoom(user: XwUser) =
        withContext(DefaultTokens.alternateEasing) {
            val room = PreferenceDao().findTeamRoom(BaseApplication.getReadableDatabase2(), user.id)
            if (room != null) room.user else user
        }

    companion object {
        val TAG: String = AccountListFragment2::class.java.simpleName

        @JvmStatic
        fun newInstance() = AccountListFragment2()
    }
}

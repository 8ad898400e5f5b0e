/*
 * Shows the signed-in accounts and team rooms in a swipeable list and handles taps and removal
 * requests. refreshAccounts asks the authentication API for the active user's data. Its listener
 * builds the rows (accounts, an optional team-room header, rooms, then an add-account row), and
 * refreshUserList hands them to the adapter from a coroutine after loading the active user's team
 * room from the database. A removal request opens a confirmation dialog. Confirming deletes the
 * account through the account API, whose change callback refreshes the list; cancelling refreshes
 * it at once.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.IXwAccount
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.recycler.XwRecyclerView
import de.almelor.project.android.xworks.rest.model.XwApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class AccountListFragment :
        BasePermissionFragment(),
        AccountRecyclerAdapter.AccountActionListener {

    companion object {

        private val TAG = AccountListFragment::class.java.simpleName

        fun newInstance(isTablet: Boolean): AccountListFragment {
            val fragment = AccountListFragment()
            val args = Bundle()
            // Fragment arguments are restored when the system re-creates the fragment, so the flag
            // survives that.
            args.putBoolean(IS_TABLET_KEY, isTablet)
            fragment.arguments = args
            return fragment
        }
    }

    private val authenticationListener = object : AuthenticationListener() {
        override fun onUserDataResult(
            user: XwUser?,
            accounts: List<XwUser>,
            rooms: List<XwUser>,
            knownUser: Boolean,
            error: XwApiError?
        ) {
            // Results can arrive after the fragment is detached; returning here keeps
            // requireContext from throwing.
            if (!isAdded) {
                return
            }
            // Hidden on every result, including one that carries an error, since the error is not
            // examined.
            progressBar?.visibility = View.INVISIBLE

            val userList = ArrayList<XwUser>(accounts)

            // The header row has id -2 and carries the localized title as its first name; it is
            // added only when there is at least one room.
            if (rooms.isNotEmpty()) {
                val teamRoomTitle = requireContext()
                        .resources
                        .getString(R.string.lblTeamRooms)


                val teamRoomTitleUser = XwUser()
                teamRoomTitleUser.setUserId(-2L)
                teamRoomTitleUser.setFirstName(teamRoomTitle)
                userList.add(teamRoomTitleUser)
            }

            userList.addAll(rooms)

            // Always appended last. Its id -4 is the value onAccountAction checks to start an
            // additional-account login.
            val addAccountUser = XwUser()
            addAccountUser.setUserId(-4L)
            val labelAddAccount = requireContext()
                    .resources
                    .getString(R.string.actionAddAccount)

            addAccountUser.setFirstName(labelAddAccount)
            userList.add(addAccountUser)

            refreshUserList(userList)
        }
    }

    private val accountListener = object : AccountApiListener() {
        override fun onAccountsChanged(
            account: IXwAccount?,
            reason: String?
        ) {
            if (!isAdded) {
                return
            }
            refreshAccounts()
        }
    }

    private var recyclerView: XwRecyclerView? = null
    private var progressBar: ProgressBar? = null

    private lateinit var recyclerAdapter: AccountRecyclerAdapter

    private var itemTouchHelper: ItemTouchHelper? = null
    private var authenticationApi: XwRequestApi? = null
    private var accountApi: AccountApi? = null

    /**
     * Applies the offset as left and right padding only; top and bottom stay 0.
     */
    override fun setContentOffset(offset: Int) {
        recyclerView?.setPadding(
                offset,
                0,
                offset,
                0
        )
    }

    override fun onAccountAction(
        account: IXwAccount?,
        groupId: Int,
        isTeamRoom: Boolean
    ) {
        if (account != null && account.id.toInt() == -4) {
            val activity = getActivity()

            if (activity is MainActivity) {
                activity.onLoginRequired(
                        null,
                        LoginScenario.ADDITIONAL_ACCOUNT,
                        null,
                        null
                )
            }
        } else {
            // Check if an already active user has been selected again.
            val activity = requireActivity()
            // With no current user this is 0, so only an account with id 0 would then count as the
            // active one.
            val activeUserId = BaseApplication.currentUser?.id ?: 0L

            if (activity is MainActivity &&
                    account != null &&
                    account.id == activeUserId
            ) {
                activity.showProfileScreen(null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(
                R.layout.generic_fragment_list,
                container,
                false
        )

        // Both views stay null if the layout lacks them, and every later use goes through a null
        // check or ?.
        if (layout != null) {
            recyclerView = layout.findViewById(R.id.recycler_view)
            progressBar = layout.findViewById(R.id.progress_indicator)
        }

        return layout
    }

    fun showDeleteDialog(account: IXwAccount) {
        val labelTitle = requireContext()
                .resources
                .getString(R.string.actionDelete)
        val labelMessage = String.format(
                Locale.getDefault(),
                requireContext()
                        .resources
                        .getString(R.string.msgRemoveAccountF),
                account.getLabel()
        )
        val labelConfirm = requireContext()
                .resources
                .getString(R.string.actionDelete)
        val labelCancel = requireContext()
                .resources
                .getString(R.string.actionCancel)

        val dialog = ConfirmDeleteDialog(
                requireContext(),
                labelTitle,
                labelMessage,
                labelConfirm,
                labelCancel
        )
        dialog.setListener(object : ConfirmDialogListener {
            override fun onResult(confirmed: Boolean, error: XwApiError?) {
                if (confirmed) {
                    // Deletion does not refresh here; refreshing is left to accountListener's
                    // change callback.
                    ensureAccountApi().deleteAccount(account)
                } else {
                    // Cancelling reloads the list from fresh data.
                    refreshAccounts()
                }
            }
        })

        dialog.setDialogOwner(
                dialog,
                this
        )

        dialog.setOwnerActivity(requireActivity())

        dialog.show()
    }

    fun refreshAccounts() {
        val activeUser = BaseApplication.currentUser
        // Nothing is requested without an active user, and the progress bar is hidden so it does
        // not stay on screen.
        if (activeUser == null) {
            progressBar?.visibility = View.INVISIBLE
            return
        }

        val api = ensureAuthenticationApi()
        // The result is delivered to authenticationListener, attached in ensureAuthenticationApi.
        api.scheduleIdRequest(
                false,
                activeUser.id
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so recyclerView is already set here if the layout contains it.
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.addItemDecoration(AccountItemDecoration(requireContext()))
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // recyclerAdapter is lateinit and is read in refreshUserList, so it must be assigned
        // before refreshAccounts is called at the end of this method.
        recyclerAdapter = AccountRecyclerAdapter(
                requireContext(),
                this
        )
        recyclerView?.adapter = recyclerAdapter

        val view = recyclerView
        // The swipe helper is created only when the list view exists.
        if (view != null) {
            val helperCallback = RecyclerSwipeCallback(
                    requireContext(),
                    view
            )
            val helper = ItemTouchHelper(helperCallback)
            itemTouchHelper = helper
            helper.attachToRecyclerView(view)
        }

        refreshAccounts()
    }

    override fun onAccountRemoveRequested(
        account: IXwAccount?,
        groupId: Int,
        isTeamRoom: Int
    ) {
        if (account != null) {
            showDeleteDialog(account)
        }
    }

    private fun refreshUserList(users: List<XwUser>) {
        // Each call creates a new scope on Dispatchers.Default. The work runs off the main thread
        // and is not tied to the fragment's lifecycle.
        val scope = CoroutineScope(
                SupervisorJob() +
                        Dispatchers.Default
        )
        scope.launch {
            // Stops if the current user is cleared between the request and this result.
            val activeUser = BaseApplication.currentUser ?: return@launch
            // The adapter gets the active user and, if a team-room preference exists, its stored
            // user; otherwise it gets the same user twice.
            val activeUserWithTeamRoom = loadTeamRoom(
                    activeUser
            )

            recyclerAdapter.updateUser(
                    activeUser,
                    activeUserWithTeamRoom
            )

            val view = recyclerView
            if (view != null) {
                // Updating the items needs the list view, so the update is skipped when the view
                // is null.
                recyclerAdapter.updateItems(
                        users,
                        view
                )
            }
        }
    }

    private suspend fun loadTeamRoom(user: XwUser): XwUser {
        // The database read runs on Dispatchers.IO inside withContext and returns its last
        // expression as the result.
        return withContext(
                Dispatchers.IO
        ) {
            val db = BaseApplication.getReadableDatabase2()

            val dao = PreferenceDao(

            )
            val teamRoomPreference = dao.findTeamRoom(
                    db,
                    user.id
            )
            if (teamRoomPreference != null) {
                teamRoomPreference.user
            } else {
                user
            }
        }
    }

    /**
     * Created once and cached. The listener is attached before the api is returned, so the change
     * callback after deleteAccount reaches this fragment. The sync timestamp is set to the
     * creation time.
     */
    private fun ensureAccountApi(): AccountApi {
        val cached = accountApi
        if (cached != null) {
            return cached
        }

        val api = AccountApi(
                requireContext()
        )
        api.setListener(
                accountListener
        )
        accountApi = api
        api.setSyncTimestamp(
                System.currentTimeMillis()
        )
        return api
    }

    /**
     * Same lazy, cached creation as ensureAccountApi, with authenticationListener as the listener.
     */
    private fun ensureAuthenticationApi(): XwRequestApi {
        val cached = authenticationApi
        if (cached != null) {
            return cached
        }

        val api = XwRequestApi(
                requireContext()
        )
        api.setListener(
                authenticationListener
        )
        authenticationApi = api
        api.setSyncTimestamp(
                System.currentTimeMillis()
        )
        return api
    }
}

package unnamed

import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount

/**
 * The sign-in page that the login screen's sign-in button opens on top of it (openRedirect): the
 * login screen in a redirect scenario, with the user name and password form and a way back.
 */
class RedirectFragment : LoginFragment() {
    companion object {
        fun create(items: List<IXwLoginAccount>?, scenario: LoginScenario, reason: String?): RedirectFragment {
            val fragment = RedirectFragment()
            fragment.arguments = newInstance(items?.filterIsInstance<XwUser>(), scenario, reason).arguments
            return fragment
        }
    }
}

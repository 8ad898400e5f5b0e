/*
 * Holds the tariff-upgrade screen's state and puts its Compose UI into a ComposeView. FACTORY
 * builds the view model from the application stored under APPLICATION_KEY in the creation extras.
 * attachContent sets content that wraps the upgrade view in the theme and a full-size Surface.
 * upgradeState is seeded once from the current user. submitModule replaces uiState with the latest
 * module report, which observers read through uiStateFlow.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TariffUpgradeViewModel(application: Application) : ViewModel() {

    companion object {
        @JvmField
        val APPLICATION_KEY: CreationExtras.Key<BaseApplication> = object : CreationExtras.Key<BaseApplication> {}
        @JvmField
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Throws IllegalStateException when the extras hold no value for APPLICATION_KEY;
                // only this exact key object matches.
                val application = checkNotNull(extras[APPLICATION_KEY])
                // modelClass is not consulted, so this factory returns a TariffUpgradeViewModel
                // for any requested class.
                return TariffUpgradeViewModel(application) as T
            }
        }
        @Composable
        fun buildTopContent(viewModel: TariffUpgradeViewModel) {
            ComposeXworksTheme { buildInnerContent(viewModel) }
        }
        @Composable
        fun buildInnerContent(viewModel: TariffUpgradeViewModel) {
            Surface(modifier = Modifier.fillMaxSize(), content = { buildBody(viewModel) })
        }

        @Composable
        fun buildBody(viewModel: TariffUpgradeViewModel) {
            // The modifier is left out (defaults bit 1).
            AccountTariffUpgradeViewKt.accountTariffUpgradeView(Modifier, viewModel, ConversationState.of(currentComposer), 0, 1)
        }

        @JvmStatic
        fun attachContent(view: ComposeView, viewModel: TariffUpgradeViewModel) {
            view.setContent { buildTopContent(viewModel) }
        }

    }

    /**
     * Read once at construction, so later changes to BaseApplication.currentUser are not seen
     * here.
     */
    val user: XwUser = BaseApplication.currentUser
    val context: Context = application.applicationContext

    /**
     * The user's tariff, as ProfileFragment reads it (getCreatedAt holds the tariff id).
     */
    val upgradeState: MutableStateFlow<TariffUpgradeState> = MutableStateFlow(TariffUpgradeState(user, Objects.requireNonNull(user.createdAt)))
    val upgradeStateFlow: StateFlow<TariffUpgradeState> = upgradeState.asStateFlow()

    /**
     * Starts as the all-default actions, with module id 0, not shared and no disk info, until
     * submitModule emits.
     */
    private val uiState: MutableStateFlow<TariffUpgradeActions> = MutableStateFlow(TariffUpgradeActions())
    val uiStateFlow: StateFlow<TariffUpgradeActions> = uiState.asStateFlow()

    fun submitModule(module: XwModule, installed: Boolean, diskInfo: ModuleDiskInfo) {
        viewModelScope.launch {
            // On a MutableStateFlow, emit sets the value without suspending, and a value equal to
            // the current one is conflated, so a repeated identical report reaches no collector.
            // The launch is cancelled with viewModelScope once the view model is cleared.
            uiState.emit(TariffUpgradeActions(module.id, installed, diskInfo))
        }
    }

}

/** What the upgrade banner shows: the user and the tariff id it has. */
data class TariffUpgradeState(val user: XwUser, val tariffId: Long)

/** The last module whose storage the profile reported: its id, whether mail and cloud share it, its usage. */
data class TariffUpgradeActions(val moduleId: Long = 0, val isShared: Boolean = false, val diskInfo: ModuleDiskInfo? = null)

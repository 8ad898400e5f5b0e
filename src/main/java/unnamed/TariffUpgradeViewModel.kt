package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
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
        private val viewModelKey: CreationExtras.Key<BaseApplication> = object : CreationExtras.Key<BaseApplication> {}
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Throws IllegalStateException when the extras hold no value for viewModelKey;
                // only this exact key object matches.
                val application = checkNotNull(extras[viewModelKey])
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
            accountTariffUpgradeView(viewModel = viewModel)
        }

        @JvmStatic
        fun attachContent(view: ComposeView, viewModel: TariffUpgradeViewModel) {
            // Replaces any content the view already had.
            view.setContent { buildTopContent(viewModel) }
        }

    }

    /**
     * Read once at construction, so a later change of BaseApplication.currentUser does not reach
     * this instance.
     */
    val user: XwUser = BaseApplication.currentUser
    val context: Context = application.applicationContext

    /**
     * Construction throws NullPointerException when the user has no default plan.
     */
    val upgradeState: MutableStateFlow<UpgradeState> = MutableStateFlow(UpgradeState(user.getUpgradeRepository(), Objects.requireNonNull(user.getDefaultPlan())))
    val upgradeStateFlow: StateFlow<UpgradeState> = upgradeState.asStateFlow()

    private val uiState: MutableStateFlow<ModuleSelection> = MutableStateFlow(ModuleSelection())
    val uiStateFlow: StateFlow<ModuleSelection> = uiState.asStateFlow()

    fun submitModule(module: XwModule, installed: Boolean, diskInfo: ModuleDiskInfo) {
        viewModelScope.launch {
            // A value equal to the current one is not re-delivered to collectors of uiStateFlow.
            uiState.emit(ModuleSelection(module.id, installed, diskInfo))
        }
    }

}

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of one recipient field of the composer (To, Cc or Bcc, given by TYPE_KEY): the text
 * typed into it that has not become a chip yet. One instance per field and screen, made by Factory
 * from the creation extras (APPLICATION_KEY, TYPE_KEY).
 */
class RecipientDelegate(val application: BaseApplication, val type: RecipientType) : ViewModel() {
    private val mutableText = MutableStateFlow("")
    val text: StateFlow<String> = mutableText.asStateFlow()

    fun setText(value: String) {
        mutableText.value = value
    }

    companion object {
        @JvmField
        val APPLICATION_KEY = object : CreationExtras.Key<BaseApplication> {}

        @JvmField
        val TYPE_KEY = object : CreationExtras.Key<RecipientType> {}

        val Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return RecipientDelegate(checkNotNull(extras[APPLICATION_KEY]), checkNotNull(extras[TYPE_KEY])) as T
            }
        }
    }
}

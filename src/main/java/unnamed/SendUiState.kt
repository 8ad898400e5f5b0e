package unnamed

import de.almelor.project.android.xworks.rest.model.XwApiError

/**
 * The dialogs of the compose screen: the close question, the validation warning, and the send
 * progress with its outcome (result text or error).
 */
data class SendUiState(
    val showCloseDialog: Boolean = false,
    val showValidationDialog: Boolean = false,
    val validationResult: ValidationResult = ValidationResult.NONE,
    val showProgress: Boolean = false,
    val submitting: Boolean = false,
    val progress: Int = 0,
    val action: MessageAction = MessageAction.CREATE,
    val error: XwApiError? = null,
    val resultMessage: String? = null,
) {
    /** While a message is being sent, sending, saving and attaching are locked. */
    val isLocked: Boolean get() = submitting
}

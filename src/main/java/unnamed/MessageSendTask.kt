/*
 * Builds a JSON send request from a draft message and runs it synchronously when this Callable is
 * invoked, normally on a worker thread. call() fills the payload through putRecipients and
 * putAttachments, adds the original-message reference and the text fields, then picks a request
 * builder from the draft's action. The result, any error and upload progress are each posted to
 * the activity's UI handler and handed to the optional listener there. If the activity has been
 * collected or no user is logged in, nothing is sent and the listener hears nothing.
 */
package unnamed

import de.almelor.project.android.xworks.rest.XwRestRequest
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder
import de.almelor.project.android.xworks.rest.model.XwApiError
import de.almelor.project.android.xworks.rest.model.XwApiException
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class MessageSendTask(activity: ActivityContext, private val draft: DraftMessage,
                      private val listener: ApiCallback?) : Callable<Void?> {
    /**
     * Held weakly so a queued task does not keep the activity alive; call() dereferences it once
     * and keeps that strong local for the whole send.
     */
    private val activityRef = WeakReference(activity)

    override fun call(): Void? {
        val activity = activityRef.get()
        val user = BaseApplication.getCurrentUser()

        // Either condition failing makes call() return null with no listener callback at all, not
        // even an error.
        if (activity?.getContext() != null && user != null) {
            val requestData = JSONObject()

            // Add sender and recipients
            putRecipients(requestData)

            // Add attachments
            putAttachments(requestData)
            val originalId: String? = draft.originalId

            // For a DRAFT action the reference is sent as formerId only when the source was itself
            // a draft, so re-saving a draft of a reply sends no reference. Every other action
            // sends it as originalId.
            if (originalId != null) {
                when (draft.action) {
                    MessageAction.DRAFT -> {
                        if (draft.originalAction == MessageAction.DRAFT) {
                            // Reference the former draft message
                            requestData.put("formerId", originalId)
                        }
                    }
                    else -> {
                        // Set the original message ID for all other actions
                        requestData.put("originalId", originalId)
                    }
                }
            }

            // Add subject, body, priority, message feature and whether the message is an HTML message
            requestData.put("subject", draft.subject)
            requestData.put("body", draft.body)
            requestData.put("priority", draft.priority.value)
            requestData.put("messageFeature", draft.feature.value)
            requestData.put("isHtmlMessage", draft.isHtmlMessage)

            try {
                // Wait briefly before sending the message
                Thread.sleep(500)

                // Validate payload size
                val payloadSize = requestData.toString().length
                // The limit is 33,554,432 characters of the serialized JSON (1024 * 1024 * 32),
                // counted as string length rather than encoded bytes, and embedded attachment
                // bodies count toward it. Exceeding it reaches the listener through
                // notifyApiError, just like a server-side error.
                if (payloadSize > 1024 * 1024 * 32) {
                    throw XwApiException(XwApiError.genericError("E_MESSAGE_PAYLOAD_SIZE"))
                }

                // Send message to API
                val builder = XwRestRequest.newBuilder(activity.getContext(), XwMessageRequestBuilder::class.java)
                // DRAFT maps to createMessageDraft, REPLY and REPLY_ALL to createReplyMessage, and
                // FORWARD to createForwardMessage. Any other action uses createForwardMessage when
                // the source was a draft and createMessage otherwise.
                val result = when (draft.action) {
                    MessageAction.DRAFT -> builder.createMessageDraft(requestData)
                    MessageAction.REPLY, MessageAction.REPLY_ALL -> builder.createReplyMessage(requestData)
                    MessageAction.FORWARD -> builder.createForwardMessage(requestData)
                    else -> {
                        // A former draft is sent via the forward request
                        if (draft.originalAction == MessageAction.DRAFT) {
                            builder.createForwardMessage(requestData)
                        } else {
                            builder.createMessage(requestData)
                        }
                    }
                }.setEnableLogging()
                        .setRequiresToken()
                        .subscribeWriteProgress(SendProgressCallback(activity, this))
                        .build()
                        .runSync()

                // A result that is not a JSONObject ends the task without any callback.
                if (result is JSONObject) {
                    // post notification that message has been sent
                    activity.getUiHandler().post { notifySuccess(this, result) }
                }
            } catch (e: XwApiException) {
                activity.getUiHandler().post { notifyApiError(this, e) }
            } catch (e: Exception) {
                // Any non-API exception, including an InterruptedException from the sleep, is
                // wrapped into a generic API error before the listener sees it.
                activity.getUiHandler().post { notifyError(this, e) }
            }
        }
        return null
    }

    /**
     * Returns the summed string length of the embedded file contents, which is not the number of
     * bytes on disk.
     */
    private fun putAttachments(requestData: JSONObject): Long {
        // Add attachments
        var totalAttachmentSize: Long = 0

        // Get list of new attachments which contain the filename, content type and file contents
        val attachments = JSONArray()
        // Entries for which hasLocalPath() is false but getPath() is non-empty are read from disk
        // and embedded inline.
        draft.attachments?.filter { !it.hasLocalPath() && it.getPath().isNotEmpty() }?.forEach {
            try {
                val attachmentFile = File(it.getPath())

                // Load file
                val fileContent = FileUtils2.readFile(attachmentFile)
                val attachmentData = JSONObject()
                attachmentData.put("filename", it.getFileName())
                attachmentData.put("contentType", it.getContentType())
                attachmentData.put("body", fileContent)

                // A missing file or empty content drops that attachment silently. A read failure
                // is only printed, so the message is still sent without that attachment.
                if (attachmentFile.exists() && fileContent.isNotEmpty()) {
                    // Add attachment
                    attachments.put(attachmentData)

                    // Increase the total attachment size
                    totalAttachmentSize += fileContent.length.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The three attachment arrays are always written, and each is empty when the draft's list
        // is null.
        requestData.put("attachmentList", attachments)

        // Handle attachments that have already been uploaded (by their cloud ID)
        val cloudFileIds = JSONArray()
        // Entries for which hasLocalPath() is true send their localPath as a cloud file ID, and
        // their content is not read.
        draft.attachments?.filter { return@filter it.hasLocalPath() && it.getLocalPath().isNotEmpty() }?.forEach {
            cloudFileIds.put(it.localPath)
        }
        requestData.put("cloudFileIdAttachmentList", cloudFileIds)

        // Handle removed attachments
        val removeAttachments = JSONArray()
        // Each removed attachment contributes its getSize() value to the list.
        draft.removedAttachments?.forEach { removeAttachments.put(it.getSize()) }
        requestData.put("removeAttachmentIndexList", removeAttachments)

        return totalAttachmentSize
    }

    private fun putRecipients(requestData: JSONObject) {
        // Add from if set
        draft.from?.let { from ->
            requestData.put("from", JSONObject().apply {
                put("email", from.address)
                put("displayName", if (from.name == from.address) null else from.name)
            })
        }

        // The to, cc and bcc arrays are always present, even when empty, whereas from and replyTo
        // are omitted when null.
        val to = JSONArray()
        draft.to?.map { it ->
            JSONObject().apply {
                put("email", it.address)
                put("displayName", if (it.name == it.address) null else it.name)
            }
        }?.forEach {
            to.put(it)
        }
        requestData.put("toList", to)

        val cc = JSONArray()
        draft.cc?.map { it ->
            JSONObject().apply {
                put("email", it.address)
                put("displayName", if (it.name == it.address) null else it.name)
            }
        }?.forEach { cc.put(it) }
        requestData.put("ccList", cc)

        val bcc = JSONArray()
        draft.bcc?.map { it ->
            JSONObject().apply {
                put("email", it.address)
                put("displayName", if (it.name == it.address) null else it.name)
            }
        }?.forEach { bcc.put(it) }
        requestData.put("bccList", bcc)

        draft.replyTo?.let {
            requestData.put("replyTo", JSONObject().apply {
                put("email", it.address)
                put("displayName", if (it.name == it.address) null else it.name)
            })
        }
    }

    /**
     * This callback holds a strong reference to the activity for as long as the request keeps it.
     */
    class SendProgressCallback(private val activity: ActivityContext,
                               val task: MessageSendTask)
        : XwRestRequestProgressCallback {

        override fun restRequestDidUpdate(request: XwRestRequest?, progress: Int, time: XwRestRequestProgressTime) {
            // Posted to the UI handler so that the listener's onProgress runs on the same thread
            // as the success and error callbacks.
            activity.getUiHandler().post { notifyUploadProgress(task, progress) }
        }

        companion object {
            private fun notifyUploadProgress(k: MessageSendTask, progress: Int) {
                // Notify listener of the upload progress
                val listener = getListener(k)
                listener?.onProgress(progress)
            }

            private fun getListener(k: MessageSendTask): ApiCallback? {
                return k.listener
            }
        }
    }

    companion object {
        private fun getListener(k: MessageSendTask): ApiCallback? {
            return k.listener
        }

        private fun notifyError(k: MessageSendTask, e: Exception) {
            val listener = getListener(k)
            listener?.onApiError(XwApiError.genericError(e))
        }

        private fun notifyApiError(k: MessageSendTask, e: XwApiException) {
            val listener = getListener(k)
            listener?.onApiError(e.getError())
        }

        /**
         * The result must contain messageId. This runs inside the posted runnable, outside
         * call()'s try block, so a failure here is not routed to onApiError.
         */
        private fun notifySuccess(k: MessageSendTask, jsonResult: Any?) {
            val listener = getListener(k)
            if (listener != null) {
                val json = jsonResult as JSONObject
                val messageId: String = json.getString("messageId")
                listener.onMessage(messageId)
            }
        }
    }
}

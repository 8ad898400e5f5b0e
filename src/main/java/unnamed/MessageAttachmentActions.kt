/*
 * Builds a Compose sheet of actions for one message attachment: a file preview, a caption line,
 * then a stacked card of tappable rows for open, download and, optionally, copy to cloud.
 * actionView collects the ModuleSyncViewModel state and asks it to sync modules while no message
 * is loaded. It renders the list only once both the attachment and the message are present. Each
 * row wrapper passes a fixed DownloadSource to actionItem and adds the loaded message in front of
 * the attachment and source before calling the caller's callback. shapeOf rounds only the outer
 * corners of the first and last rows.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import java.io.File

object MessageAttachmentActions {

    /**
     * Draws one segment of the grouped card. A click returns this row's own attachment and
     * downloadSource unchanged, and isFirst and isLast decide the corner shape and whether a
     * divider follows.
     */
    @Composable
    fun actionItem(
        attachment: XwMessageAttachment,
        downloadSource: DownloadSource,
        title: String,
        @DrawableRes icon: Int,
        isFirst: Boolean = false,
        isLast: Boolean = false,
        onActionClick: (attachment: XwMessageAttachment, downloadSource: DownloadSource) -> Unit
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // clickable comes before background and padding, so the touch area covers the whole
            // row, including its 16dp inner padding.
            Box(
                modifier = Modifier
                    .clickable { onActionClick(attachment, downloadSource) }
                    .background(
                        color = colorResource(id = R.color.colorBackgroundSecondary),
                        shape = shapeOf(isFirst, isLast),
                    )
                    .padding(16.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = title,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = title,
                        fontSize = 16.sp,
                    )
                }
            }
            // Dividers only separate rows, so the last row's rounded bottom edge has no line under
            // it.
            if (!isLast) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = Color.DarkGray,
                )
            }
        }
    }

    /**
     * folderId and modules are used only for the sync request. The message handed to onActionClick
     * comes from the view model state, not from a parameter.
     */
    @Composable
    fun actionView(
        folderId: String,
        attachment: XwMessageAttachment?,
        modules: List<String>,
        viewModel: ModuleSyncViewModel,
        onActionClick: (message: XwMessage, attachment: XwMessageAttachment, downloadSource: DownloadSource) -> Unit,
    ) {
        // Each new uiState value recomposes this function, which is how the list appears once a
        // sync delivers a message.
        val actionState by viewModel.uiState.collectAsState()

        // Trigger a sync while no message is available yet.
        LaunchedEffect(key1 = actionState.message) {
            if (actionState.message == null) {
                viewModel.syncModules(folderId, modules)
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Until both values are non-null the Column stays empty. A null attachment shows
            // nothing, even after the message has loaded.
            if (attachment != null && actionState.message != null) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    item {
                        filePreviewItem(attachment = attachment)
                    }
                    item {
                        attachmentInfoText(attachment = attachment)
                    }
                    item {
                        openFileItem(attachment = attachment, onActionClick = onActionClick, actionState = actionState)
                    }
                    item {
                        downloadItem(attachment = attachment, onActionClick = onActionClick, actionState = actionState)
                    }
                    // With canCreate true there are three rows: open with rounded top, download
                    // square, copy with rounded bottom. With null or false permissions there are
                    // two, and download becomes the last row.
                    if (actionState.cloudPermissions?.canCreate == true) {
                        item {
                            copyToCloudItem(attachment = attachment, onActionClick = onActionClick, actionState = actionState)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun LazyItemScope.filePreviewItem(attachment: XwMessageAttachment) {
        // size comes before padding, so the 16dp bottom padding is taken from the 154dp height,
        // leaving 138dp for the preview itself.
        FilePreview(
            File(attachment.path),
            attachment.contentType,
            attachment.name,
            Modifier
                .size(width = 256.dp, height = 154.dp)
                .padding(bottom = 16.dp),
        )
    }

    @Composable
    private fun LazyItemScope.attachmentInfoText(attachment: XwMessageAttachment) {
        // Joins the file name and the formatted timestamp with a comma, for example "report.pdf, "
        // followed by whatever FileUtils2.format returns.
        val attachmentInfo = "${attachment.fileName}, ${FileUtils2.format(attachment.timestamp, true)}"
        Text(
            text = attachmentInfo,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun LazyItemScope.openFileItem(
        attachment: XwMessageAttachment,
        actionState: MessageAttachmentActionState,
        onActionClick: (message: XwMessage, attachment: XwMessageAttachment, downloadSource: DownloadSource) -> Unit,
    ) {
        // Always the first row, so isFirst is true and isLast is left at its default false, giving
        // it a rounded top only.
        val downloadSource = DownloadSource.VIEW
        actionItem(
            attachment = attachment,
            downloadSource = downloadSource,
            title = stringResource(R.string.actionOpenFile),
            icon = R.drawable.va_ic_view_black_32dp,
            isFirst = true,
            onActionClick = { attachmentMessage, attachment ->
                onActionClick.invoke(actionState.message!!, attachmentMessage, attachment)
            }
        )
    }

    @Composable
    private fun LazyItemScope.downloadItem(
        attachment: XwMessageAttachment,
        actionState: MessageAttachmentActionState,
        onActionClick: (message: XwMessage, attachment: XwMessageAttachment, downloadSource: DownloadSource) -> Unit,
    ) {
        // Middle or last row, depending on whether copy to cloud follows.
        val downloadSource = DownloadSource.DOWNLOAD
        actionItem(
            attachment = attachment,
            downloadSource = downloadSource,
            title = stringResource(R.string.actionDownloadFile),
            icon = R.drawable.va_ic_download_black_32dp,
            isFirst = false,
            isLast = actionState.cloudPermissions?.canCreate != true,
            onActionClick = { attachmentMessage, attachment ->
                onActionClick.invoke(actionState.message!!, attachmentMessage, attachment)
            }
        )
    }

    @Composable
    private fun LazyItemScope.copyToCloudItem(
        attachment: XwMessageAttachment,
        actionState: MessageAttachmentActionState,
        onActionClick: (message: XwMessage, attachment: XwMessageAttachment, downloadSource: DownloadSource) -> Unit,
    ) {
        // Composed only when cloudPermissions.canCreate is true, and it is always the final row,
        // hence isLast is true.
        val downloadSource = DownloadSource.COPY_TO_CLOUD
        actionItem(
            attachment = attachment,
            downloadSource = downloadSource,
            title = stringResource(R.string.actionCopyToCloud),
            icon = R.drawable.va_ic_copy_black_32dp,
            isFirst = false,
            isLast = true,
            onActionClick = { attachmentMessage, attachment ->
                onActionClick.invoke(actionState.message!!, attachmentMessage, attachment)
            }
        )
    }

    /**
     * Picks rounded corners from the row's position. A lone row that is both first and last gets
     * all four corners rounded at 16dp, and a row between the first and last stays a plain
     * rectangle.
     */
    private fun shapeOf(isFirst: Boolean, isLast: Boolean): Shape {
        return when {
            isFirst && isLast -> RoundedCornerShape(16.dp)
            isFirst -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            isLast -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
            else -> RectangleShape
        }
    }
}
